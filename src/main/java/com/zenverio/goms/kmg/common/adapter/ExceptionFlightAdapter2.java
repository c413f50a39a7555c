/*
 * Renders the abnormal-flight detail table as list rows: index 0 is a fixed twelve-column header,
 * and each later index shows one ModelDAExceptionFlightItem from the list held by BaseListAdapter.
 * getView inflates the row layout once per new view. It caches the row's 24 TextViews and two
 * section layouts in an ExceptionFlightHolder stored as the view tag, and reuses that holder when
 * the list hands back a recycled view. Every row layout contains both a header section and a
 * content section, and only one of them is made visible for each position.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelDAExceptionFlightItem;

/**
 * “不正常飞行”详情的列表adapter (有分类)
 */

public class ExceptionFlightAdapter2 extends BaseListAdapter {

    public ExceptionFlightAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Logs the position on every bind, so scrolling produces one log entry per row drawn.
        LogUtil.logInfo("绘制 exception listview", position + "");
        final ExceptionFlightHolder holder;
        if (convertView == null) {
            holder = new ExceptionFlightHolder();
            // Inflating with no parent and attachToRoot false returns the row root itself, without
            // attaching it to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data_analysis_exception_flight_listview, null, false);
            holder.titleLayout = convertView.findViewById(R.id.layout_title);
            holder.contentLayout = convertView.findViewById(R.id.layout_content);
            holder.title1 = convertView.findViewById(R.id.title_1);
            holder.title2 = convertView.findViewById(R.id.title_2);
            holder.title3 = convertView.findViewById(R.id.title_3);
            holder.title4 = convertView.findViewById(R.id.title_4);
            holder.title5 = convertView.findViewById(R.id.title_5);
            holder.title6 = convertView.findViewById(R.id.title_6);
            holder.title7 = convertView.findViewById(R.id.title_7);
            holder.title8 = convertView.findViewById(R.id.title_8);
            holder.title9 = convertView.findViewById(R.id.title_9);
            holder.title10 = convertView.findViewById(R.id.title_10);
            holder.title11 = convertView.findViewById(R.id.title_11);
            holder.title12 = convertView.findViewById(R.id.title_12);
            holder.content1 = convertView.findViewById(R.id.content_1);
            holder.content2 = convertView.findViewById(R.id.content_2);
            holder.content3 = convertView.findViewById(R.id.content_3);
            holder.content4 = convertView.findViewById(R.id.content_4);
            holder.content5 = convertView.findViewById(R.id.content_5);
            holder.content6 = convertView.findViewById(R.id.content_6);
            holder.content7 = convertView.findViewById(R.id.content_7);
            holder.content8 = convertView.findViewById(R.id.content_8);
            holder.content9 = convertView.findViewById(R.id.content_9);
            holder.content10 = convertView.findViewById(R.id.content_10);
            holder.content11 = convertView.findViewById(R.id.content_11);
            holder.content12 = convertView.findViewById(R.id.content_12);
            // Storing the holder as the tag lets later calls with a recycled convertView skip
            // every findViewById lookup. The else branch relies on each inflated row carrying this
            // tag.
            convertView.setTag(holder);
        } else {
            holder = (ExceptionFlightHolder) convertView.getTag();
        }

        // The item is fetched for every position, including 0. So the list must hold an entry at
        // index 0, even though the header row never shows its data; a header plus three records
        // means four list items.
        ModelDAExceptionFlightItem itemData = (ModelDAExceptionFlightItem) getList().get(position);

        // Position 0 is always the header. Both sections get their visibility set in each branch
        // because a recycled view may still be showing the other section.
        if (position == 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
            holder.title1.setText("时间");
            holder.title2.setText("计划航班");
            holder.title3.setText("不正常量");
            holder.title4.setText("延误");
            holder.title5.setText("30-1H");
            holder.title6.setText("1-2H");
            holder.title7.setText("2-4H");
            holder.title8.setText("4H+");
            holder.title9.setText("取消");
            holder.title10.setText("备降");
            holder.title11.setText("返航");
            holder.title12.setText("滑回");


        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            // Content columns follow header titles 1 to 12 in order, from date through the four
            // delay-duration bands to taxi-back. Each getter's value goes straight to setText with
            // no placeholder substitution.
            holder.content1.setText(itemData.getDate());
            holder.content2.setText(itemData.getPlan());
            holder.content3.setText(itemData.getAbnormal());
            holder.content4.setText(itemData.getDelay());
            holder.content5.setText(itemData.getHalf_one_hour());
            holder.content6.setText(itemData.getOne_two_hour());
            holder.content7.setText(itemData.getTwo_four_hour());
            holder.content8.setText(itemData.getFour_hour());
            holder.content9.setText(itemData.getCancel());
            holder.content10.setText(itemData.getAlternate());
            holder.content11.setText(itemData.getTurnback());
            holder.content12.setText(itemData.getSlideback());

        }

        return convertView;
    }

    /**
     * Caches the views found once per inflated row. titleN and contentN share column index N, so
     * header column 5 lines up with content5 in each data row.
     */
    class ExceptionFlightHolder {
        LinearLayout titleLayout;
        LinearLayout contentLayout;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
        TextView title5;
        TextView title6;
        TextView title7;
        TextView title8;
        TextView title9;
        TextView title10;
        TextView title11;
        TextView title12;
        TextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        TextView content5;
        TextView content6;
        TextView content7;
        TextView content8;
        TextView content9;
        TextView content10;
        TextView content11;
        TextView content12;
    }
}
