/*
 * Renders the airline ranking inside the on-time statistics detail: list index 0 is a fixed
 * five-column header, and each later index shows one ModelDAFlightOnTimeAirlineCompanyItem as a
 * ranked row. getView inflates the row layout once and caches its header and content views in an
 * AirlineCompanyHolder kept as the view tag. It rebinds that holder whenever a view is recycled.
 * The rank shown comes from the list position, so the order of the list given to the adapter is
 * the ranking order.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeAirlineCompanyItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * “航班正常统计”详情下的航空公司统计
 */

public class FlightOnTimeAirlineAdapter extends BaseListAdapter {

    public FlightOnTimeAirlineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirlineCompanyHolder holder;
        if (convertView == null) {
            holder = new AirlineCompanyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_flight_ontime_airline_company, null, false);
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            holder.contentLayout = convertView.findViewById(R.id.layout_content);
            holder.title1 = convertView.findViewById(R.id.title_1);
            holder.title2 = convertView.findViewById(R.id.title_2);
            holder.title3 = convertView.findViewById(R.id.title_3);
            holder.title4 = convertView.findViewById(R.id.title_4);
            holder.title5 = convertView.findViewById(R.id.title_5);
            holder.content1 = convertView.findViewById(R.id.content_1);
            holder.content2 = convertView.findViewById(R.id.content_2);
            holder.content3 = convertView.findViewById(R.id.content_3);
            holder.content4 = convertView.findViewById(R.id.content_4);
            holder.content5 = convertView.findViewById(R.id.content_5);
            // The left strip is colored together with the rank text, according to the row's
            // position.
            holder.leftLine =  convertView.findViewById(R.id.line_left);
            convertView.setTag(holder);
        } else {
            holder = (AirlineCompanyHolder) convertView.getTag();
        }

        // Fetched for position 0 as well, so index 0 must hold an item even though the header row
        // does not read it.
        ModelDAFlightOnTimeAirlineCompanyItem itemData = (ModelDAFlightOnTimeAirlineCompanyItem) getList().get(position);

        // Only one section is visible per row. Both visibilities are set in each branch because a
        // recycled view may arrive in the other state.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.title1.setText("排名");
            holder.title2.setText("航司");
            holder.title3.setText("准点率");
            holder.title4.setText("正常量");
            holder.title5.setText("航班量");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // Positions 1, 2 and 3 each get their own accent color on the strip and the rank text.
            // Every other row resets both to the default colors, which is needed because a
            // recycled view may still carry a top-three color.
            if (position == 1) {
                holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));

            } else if (position == 2) {
                holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));

            } else if (position == 3) {
                holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
            } else {
                holder.leftLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
            }
            // Because the header takes index 0, the position equals the rank, so position 1 shows
            // "No.1" and position 4 shows "No.4".
            holder.content1.setText("No." + position);
            holder.content2.setText(GeneralUtils.getValueOrNoData(itemData.getName()));

            // The rate is multiplied by 100 before formatting, so a rate of 0.5 reaches
            // formatTwoDecimals as 50.0 and is shown with a trailing %.
            holder.content3.setText(GeneralUtils.formatTwoDecimals(itemData.getRate() * 100.0) + "%");
            // Normal and total counts become text by concatenation with an empty string, so
            // setText receives a String.
            holder.content4.setText(itemData.getNormal() + "");
            holder.content5.setText(itemData.getAll() + "");
        }

        return convertView;
    }

    class AirlineCompanyHolder {
        FrameLayout titleLayout;
        FrameLayout contentLayout;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView title5;
        View leftLine;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
    }
}
