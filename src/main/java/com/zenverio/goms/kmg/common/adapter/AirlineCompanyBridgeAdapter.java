/*
 * Builds a ranked table of airlines by bridge use. Row 0 holds the column headers, rows 1 onward
 * are ranked "No.n" entries, and the last row is labelled 总计 (total) with the airline column
 * blank. The first three ranks get their own colours on the rank text and the left line. Every
 * other row is reset to the default colours. Data rows come from BaseListAdapter's list, with the
 * header occupying index 0.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAllItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class AirlineCompanyBridgeAdapter extends BaseListAdapter {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public AirlineCompanyBridgeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirlineBridgeHolder holder;
        // A row is inflated once and its holder stored in the tag, so recycled rows reuse the
        // cached views.
        if (convertView == null) {
            holder = new AirlineBridgeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_airline_company_bridge, null, false);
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
            holder = (AirlineBridgeHolder) convertView.getTag();
        }
        // The cast also runs at position 0, so the list's first element must be this type or null
        // even though the header ignores it.
        ModelDABridgeAllItem item = (ModelDABridgeAllItem) getList().get(position);

        // Row 0 is the header. Both layouts are toggled on every call because recycled views can
        // come from either row kind.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.title1.setText(mContext.getString(R.string.ranking));
            holder.title2.setText("航司");
            holder.title3.setText("航班量");
            holder.title4.setText("靠桥量");
            holder.title5.setText("靠桥率");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            // Positions 1, 2 and 3 each get a distinct colour for the rank text and the left line.
            // The final else resets both to the defaults. Without the reset, a recycled view that
            // once showed rank 1 would keep its red. The colour is chosen before the total check,
            // so in a four-item list the last row, position 3, shows 总计 in the third-rank colour.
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
            // The last row is the total. Its airline cell is cleared explicitly so a recycled view
            // does not keep an airline name.
            if (position == getCount() - 1) {
                holder.content1.setText("总计");
                holder.content2.setText("");
            } else {
                // The rank equals the position because the header takes index 0, so position 1
                // shows "No.1".
                holder.content1.setText("No." + position);
                holder.content2.setText(item.getItem() + "");
            }
            holder.content3.setText(item.getTotal() + "");
            holder.content4.setText(item.getOn_bridge() + "");
            // The rate is a fraction scaled to percent, so 0.5 becomes 50.0 before formatDecimal
            // and the appended "%".
            holder.content5.setText(GeneralUtils.formatDecimal(item.getBridge_rate() * 100.0) + "%");
        }
        return convertView;
    }

    /**
     * Holds the cached child views of one row, covering both the header and the content layouts.
     */
    class AirlineBridgeHolder {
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
