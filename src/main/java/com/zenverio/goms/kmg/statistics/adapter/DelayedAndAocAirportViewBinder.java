/*
 * Fills a row describing one airport's delay situation: name and code, operating status, arrival
 * and departure delay counts, push-out speeds, delay-rate bars, and an optional AOC notice with
 * its validity window. The in_delay and out_delay containers share the same child ids, so
 * onBindViewHolder reaches each metric by calling findViewById on the matching container. The
 * holder constructor stores on the binder the Context used for strings and colours, so every bind
 * depends on a holder having been created first.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.statistics.data.ModelDelayedAndAocAirport;

import me.drakeet.multitype.ItemViewBinder;

public class DelayedAndAocAirportViewBinder extends ItemViewBinder<ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean, DelayedAndAocAirportViewBinder.ViewHolder> {

    /**
     * Non-static so the constructor can write the enclosing binder's context field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city)
        TextView mCity;
        @BindView(R.id.status)  //机场状态信息
        TextView mStatus;

        @BindView(R.id.in_delay) //进港
        LinearLayout mInDelay;
        @BindView(R.id.out_delay) //出港
        LinearLayout mOutDelay;
        @BindView(R.id.tv_delay_process)
                TextView mTvDelayProcess;

        @BindView(R.id.ll_isaoc) //显示AOC与否
                LinearLayout mLayoutIsAoc;
        @BindView(R.id.tv_aoc_text)  //AOC显示信息
                TextView mAocText;
        @BindView(R.id.start_time)
        TextView startTime;
        @BindView(R.id.end_time)
        TextView endTime;

        public ViewHolder(@NonNull View itemView, final Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every new holder overwrites this shared field with its row's context.
            DelayedAndAocAirportViewBinder.this.context = context;
        }
    }

    private Context context;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_delayed_airport, parent, false);
        // The inflated row's context is what onBindViewHolder later uses through the context
        // field.
        return new ViewHolder(root, root.getContext());
    }

    /**
     * Counts are shown as delayed/total after each label. Each rate feeds its progress bar
     * truncated to int and its text rounded to one decimal, so a rate of 37.86 draws the bar at 37
     * and shows "37.9%". The status colours and the notice block are set in both branches, so a
     * recycled row does not keep the previous airport's values there.
     */
    @Override
    protected void onBindViewHolder(@NonNull DelayedAndAocAirportViewBinder.ViewHolder holder, @NonNull ModelDelayedAndAocAirport.RelevanceDelayAirportArrayBean item) {

        //延误的航班数
        ((TextView) holder.mOutDelay.findViewById(R.id.in_or_out_delay)).setText(context.getString(R.string.out_delay) + " " + GeneralUtils.getValueOrNoData(item.forg_delay_count) + "/" + GeneralUtils.getValueOrNoData(item.forg_count));
        ((TextView) holder.mInDelay.findViewById(R.id.in_or_out_delay)).setText(context.getString(R.string.in_delay) + " " + GeneralUtils.getValueOrNoData(item.fdst_delay_count) + "/" + GeneralUtils.getValueOrNoData(item.fdst_count));

        //平均推出速度
        ((TextView) holder.mOutDelay.findViewById(R.id.in_or_out_spend)).setText(GeneralUtils.getValueOrNoData(item.depspeed) + context.getString(R.string.sortie_per_minute));
        ((TextView) holder.mInDelay.findViewById(R.id.in_or_out_spend)).setText(GeneralUtils.getValueOrNoData(item.arrspeed) + context.getString(R.string.sortie_per_minute));

        //机场名，机场状态
        holder.mCity.setText(GeneralUtils.getValueOrNoData(item.airport_name) +" "+ GeneralUtils.getValueOrNoData(item.airport_code));


        // 机场状态：2 正常运营，3 小面积延误，4 大面积延误
        if ("3".equals(item.depstatus)) {
            // Only depstatus "2", "3" and "4" set the status. Any other value clears the text.
            holder.mStatus.setText(context.getString(R.string.small_delay)); //小面积延误
            // Yellow for status 3; status 4 uses red and status 2 green below.
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.flight_status_yellow));
        } else if ("4".equals(item.depstatus)) {
            holder.mStatus.setText(context.getString(R.string.mass_delay));   //大面积延误
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.flight_status_red));
        } else if ("2".equals(item.depstatus)) {
            holder.mStatus.setText(context.getString(R.string.operation_normal));  //正常运营
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.flight_status_green));
        } else {
            holder.mStatus.setText("");
        }

        //延误率的进度条
        ((ProgressBar) holder.mOutDelay.findViewById(R.id.progress_bar)).setProgress((int) item.forg_rate);
        ((ProgressBar) holder.mInDelay.findViewById(R.id.progress_bar)).setProgress((int) item.fdst_rate);

        ((TextView) holder.mOutDelay.findViewById(R.id.tv_delay_process)).setText(String.format("%.1f%%", StringUtil.toFloat(String.valueOf(item.forg_rate))));
        ((TextView) holder.mInDelay.findViewById(R.id.tv_delay_process)).setText(String.format("%.1f%%", StringUtil.toFloat(String.valueOf(item.fdst_rate))));

        //出港、进港速率标题
        ((TextView) holder.mOutDelay.findViewById(R.id.speed)).setText(context.getString(R.string.out_speed));
        ((TextView) holder.mInDelay.findViewById(R.id.speed)).setText(context.getString(R.string.in_speed));


        // Both branches set visibility because a recycled row may carry the previous item's state.
        if (item.special_content != null) {
            holder.mLayoutIsAoc.setVisibility(View.VISIBLE);

            // The notice text is set as received, without the no-data substitution used for the
            // other fields.
            holder.mAocText.setText(item.special_content.msg_content);
            // The validity times are in seconds and are scaled to milliseconds with a long
            // multiplier before being formatted as month/day hour:minute.
            holder.startTime.setText(context.getString(R.string.start)+GeneralUtils.getValueOrNoData(DateUtil.formatDate("MM/dd HH:mm", item.special_content.valid_start_time * 1000L)));
            holder.endTime.setText(context.getString(R.string.end)+ GeneralUtils.getValueOrNoData(DateUtil.formatDate("MM/dd HH:mm", item.special_content.valid_end_time * 1000L)));

        } else {
            // Without special content the notice block is removed from the layout entirely, not
            // just hidden.
            holder.mLayoutIsAoc.setVisibility(View.GONE);
        }


    }


}
