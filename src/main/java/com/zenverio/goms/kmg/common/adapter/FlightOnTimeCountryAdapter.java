/*
 * Renders the domestic and international ranking inside the on-time statistics detail as list
 * rows. Index 0 is a fixed five-column header, and each later index is one
 * ModelDAFlightOnTimeCountryItem. getView inflates the row once, caches its views in a
 * CountryHolder stored as the view tag, and rebinds it on recycled views. Each data row pairs a 国内
 * name and rate with a 国际 name and rate under a shared rank taken from the row position, so the
 * list order is the ranking order.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountryItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 *
 * “航班正常统计”详情下的国内国际统计
 */

public class FlightOnTimeCountryAdapter extends BaseListAdapter {

    public FlightOnTimeCountryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryHolder holder;
        if (convertView == null) {
            holder = new CountryHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_flight_ontime_country, null, false);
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
            holder.leftLine = convertView.findViewById(R.id.line_left);
            convertView.setTag(holder);
        } else {
            holder = (CountryHolder) convertView.getTag();
        }

        // Fetched for every position including 0, so the list needs an entry at index 0 that the
        // header never displays.
        ModelDAFlightOnTimeCountryItem itemData = (ModelDAFlightOnTimeCountryItem) getList().get(position);

        // 五列，第一行为title
        if (position == 0) {
            // Both sections get their visibility set in each branch because a recycled view may be
            // showing the other section.
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.title1.setText("排名");
            holder.title2.setText("国内");
            holder.title3.setText("正常率");
            holder.title4.setText("国际");
            holder.title5.setText("正常率");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Ranks 1 to 3 get distinct accent colors on the strip and rank text. The else branch
            // restores the default colors, so a recycled top-three view does not keep its accent
            // on a lower rank.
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
            // The header takes index 0, so the position is the rank: position 2 shows "No.2".
            holder.content1.setText("No." + position);
            // content2 and content3 sit under the 国内 header columns and content4 and content5
            // under 国际. Names fall back through getValueOrNoData, and each rate is multiplied by
            // 100 and suffixed with %, so 0.75 is formatted from 75.0.
            holder.content2.setText(GeneralUtils.getValueOrNoData(itemData.getD_name()));

            holder.content3.setText(GeneralUtils.formatTwoDecimals(itemData.getD_rate() * 100.0) + "%");
            holder.content4.setText(GeneralUtils.getValueOrNoData(itemData.getI_name()));
            holder.content5.setText(GeneralUtils.formatTwoDecimals(itemData.getI_rate() * 100.0) + "%");
        }

        return convertView;
    }

    class CountryHolder {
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
