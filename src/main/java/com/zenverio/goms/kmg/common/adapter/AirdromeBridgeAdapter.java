/*
 * Builds the rows of a list-style table of bridge statistics per time slot. Row 0 shows the fixed
 * column headers, middle rows show one time slot each, and the last row is labelled 总计 (total)
 * instead of a time. Items come from the list held by BaseListAdapter. The title set through
 * setTitle is not shown; it is passed as the date pattern to DateUtil.formatDate. It therefore has
 * to be set before any middle row is bound.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAirdromeItem;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class AirdromeBridgeAdapter extends BaseListAdapter {
    /**
     * Despite its name, this is the date pattern that DateUtil.formatDate applies to each middle
     * row's time.
     */
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public AirdromeBridgeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AirdromeBridgeHolder holder;
        // The row is inflated and its views looked up only on first use. A recycled row gets its
        // cached holder back from the view tag.
        if (convertView == null) {
            holder = new AirdromeBridgeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_airdrome_bridge, null, false);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.layout_title);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
            holder.title1 = (TextView) convertView.findViewById(R.id.title_1);
            holder.title2 = (TextView) convertView.findViewById(R.id.title_2);
            holder.title3 = (TextView) convertView.findViewById(R.id.title_3);
            holder.title4 = (TextView) convertView.findViewById(R.id.title_4);
            holder.content1 = (TextView) convertView.findViewById(R.id.content_1);
            holder.content2 = (TextView) convertView.findViewById(R.id.content_2);
            holder.content3 = (TextView) convertView.findViewById(R.id.content_3);
            holder.content4 = (TextView) convertView.findViewById(R.id.content_4);
            holder.lineLeft = convertView.findViewById(R.id.line_left);
            convertView.setTag(holder);
        } else {
            holder = (AirdromeBridgeHolder) convertView.getTag();
        }
        // The cast also runs for the header row, so index 0 must hold a ModelDABridgeAirdromeItem
        // or null, even though its fields are never read.
        ModelDABridgeAirdromeItem item = (ModelDABridgeAirdromeItem) getList().get(position);

        // Both layouts are set on every call because a recycled row may last have been shown as
        // the other kind. Without both calls, a header and a data row could both be visible at
        // once.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.title1.setText("时间");
            holder.title2.setText("航班量");
            holder.title3.setText("靠桥量");
            holder.title4.setText("靠桥率");
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            //合计不显示时间
            if (position == getCount() - 1) {
                holder.content1.setText("总计");
            } else {
                // getItem is treated as seconds and turned into milliseconds. The long literal
                // makes the product a long, so 1,700,000,000 becomes 1,700,000,000,000 without int
                // overflow.
                holder.content1.setText(DateUtil.formatDate(title, item.getItem() * 1000L));
            }
            holder.content2.setText(item.getTotal() + "");
            holder.content3.setText(item.getOn_bridge() + "");
            // The rate is a fraction that is scaled to a percentage before formatting. For
            // example, 0.856 becomes 85.6, is passed to formatDecimal, and then gets a "%"
            // appended.
            holder.content4.setText(GeneralUtils.formatDecimal(item.getBridge_rate() * 100.0) + "%");
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip repeated findViewById lookups.
     */
    class AirdromeBridgeHolder {
        LinearLayout titleLayout;
        LinearLayout contentLayout;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        View lineLeft;
    }

}
