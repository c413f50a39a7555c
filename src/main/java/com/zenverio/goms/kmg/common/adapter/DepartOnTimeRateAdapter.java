/*
 * Builds a ranked table of airline departure punctuality. Row 0 holds the column headers, and
 * every later row is a ranked airline "No.n" with its on-time rate, on-time count and total
 * released flights. There is no total row here, so every data row gets a rank number. The first
 * three ranks get highlight colours on the rank text and the left line, and lower ranks are reset
 * to defaults. Rows come from BaseListAdapter's list, with index 0 reserved for the header.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDADepartOnTimeRateItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class DepartOnTimeRateAdapter extends BaseListAdapter {

    public DepartOnTimeRateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepartOnTimeHolder holder;
        // The row is inflated and its views looked up once. Later calls reuse the holder stored in
        // the view tag.
        if (convertView == null) {
            holder = new DepartOnTimeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_depart_ontime_listview, null, false);
            holder.titleLayout = (FrameLayout) convertView.findViewById(R.id.layout_title);
            holder.contentLayout = (FrameLayout) convertView.findViewById(R.id.layout_content);
            holder.title1 = (TextView) convertView.findViewById(R.id.title_1);
            holder.title2 = (TextView) convertView.findViewById(R.id.title_2);
            holder.title3 = (TextView) convertView.findViewById(R.id.title_3);
            holder.title4 = (TextView) convertView.findViewById(R.id.title_4);
            holder.title5 = (TextView) convertView.findViewById(R.id.title_5);
            holder.content1 = (TextView) convertView.findViewById(R.id.content_1);
            holder.content2 = (TextView) convertView.findViewById(R.id.content_2);
            holder.content3 = (TextView) convertView.findViewById(R.id.content_3);
            holder.content4 = (TextView) convertView.findViewById(R.id.content_4);
            holder.content5 = (TextView) convertView.findViewById(R.id.content_5);
            holder.lineLeft = convertView.findViewById(R.id.line_left);
            convertView.setTag(holder);
        } else {
            holder = (DepartOnTimeHolder) convertView.getTag();
        }
        // The cast also runs for position 0, so the first element must be this type or null even
        // though the header never reads it.
        ModelDADepartOnTimeRateItem item = (ModelDADepartOnTimeRateItem) getList().get(position);

        // Row 0 is the header. Both layouts are set on every call because recycled views may have
        // shown the other row kind.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.title1.setText("排名");
            holder.title2.setText("航司");
            holder.title3.setText("正常率");
            holder.title4.setText("正常量");
            holder.title5.setText("放行总量");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Ranks 1 to 3 each get their own colour for the rank text and the left line.
            if (position == 1) {
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
                holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fa5b6a));
            } else if (position == 2) {
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_f6976d));
                holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f6976d));
            } else if (position == 3) {
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.bg_fbd961));
                holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fbd961));
            } else {
                holder.lineLeft.setBackgroundColor(mContext.getResources().getColor(R.color.line_horizontal));
                holder.content1.setTextColor(mContext.getResources().getColor(R.color.text_flight_item_big));
            }
            // The rank equals the position since the header occupies index 0, so position 4 shows
            // "No.4".
            holder.content1.setText("No." + position);
            holder.content2.setText(GeneralUtils.formatLabel(item.getName()));
            // The rate is a fraction that is scaled to a percentage before formatting. For
            // example, 0.923 becomes 92.3, is passed to formatDecimal, and then gets a "%"
            // appended.
            holder.content3.setText(GeneralUtils.formatDecimal(item.getNormal_rate() * 100.0) + "%");
            holder.content4.setText(item.getNormal() + "");
            holder.content5.setText(item.getAll_count() + "");
        }
        return convertView;
    }

    /**
     * Holds the cached child views of one row, covering both the header and the content layouts.
     */
    class DepartOnTimeHolder {
        FrameLayout titleLayout;
        FrameLayout contentLayout;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView title5;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
        View lineLeft;
    }

}
