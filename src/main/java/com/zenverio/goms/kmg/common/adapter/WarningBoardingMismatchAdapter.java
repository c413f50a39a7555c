/*
 * Binds a boarding-mismatch warning card: update time, title, validity label, a flight-interval
 * line and warning text. The interval line joins the inbound and outbound flight numbers and then
 * the origins and destination. Each part goes through GeneralUtils.nullOrEmptyToDash before it is
 * appended. Status 0 shows the effective label in red, and any other status shows the invalid
 * label in gray.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingMismatch;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class WarningBoardingMismatchAdapter extends ItemViewBinder {

    protected WarningBoardingMismatchHolder createMismatchHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_warning_boarding_mismatch, parent, false);
        return new WarningBoardingMismatchHolder(itemView);
    }

    /**
     * The cast requires this binder to be registered only for ModelWarningBoardingMismatch rows.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindMismatch((WarningBoardingMismatchHolder) holder, (ModelWarningBoardingMismatch) item);
    }

    protected void bindMismatch(WarningBoardingMismatchHolder holder, ModelWarningBoardingMismatch item) {
        //update_time/title/status/in_fnum/out_fnum/in_forg_cn/out_forg_cn/out_fdst_cn/warning_info
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        //状态：0 有效 1 无效
        if(item.getStatus() == 0){
            // The status color and label are both set in each branch, so a recycled card shows no
            // stale state.
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.effective));
        }else{
            // Any status other than 0 falls here, not only 1.
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }
        // Builds the interval line with "-" between the two flight numbers, "/" before the places,
        // and "-" between the places. For example, numbers A1 and B2 with places X, Y and Z give
        // A1-B2/X-Y-Z.
        StringBuilder builder = new StringBuilder();
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getIn_fnum()));
        builder.append("-");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getOut_fnum()));
        builder.append("/");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getIn_forg_cn()));
        builder.append("-");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getOut_forg_cn()));
        builder.append("-");
        builder.append(GeneralUtils.nullOrEmptyToDash(item.getOut_fdst_cn()));

        // The interval line is rebuilt on every bind, so it always reflects the current item.
        holder.flightInterval.setText(builder.toString());
        holder.content.setText(GeneralUtils.nullOrEmptyToDash(item.getWarning_info()));
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createMismatchHolder(inflater, parent);
    }

    static class WarningBoardingMismatchHolder extends RecyclerView.ViewHolder {
        TextView updateTime;
        TextView title;
        TextView valid;
        TextView flightInterval;
        TextView content;

        /**
         * This layout adds flight_interval, and its warning text id is gate_mismatch_content.
         */
        WarningBoardingMismatchHolder(View itemView) {
            super(itemView);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            title = (TextView) itemView.findViewById(R.id.title);
            valid = (TextView) itemView.findViewById(R.id.valid);
            flightInterval = (TextView) itemView.findViewById(R.id.flight_interval);
            content = (TextView) itemView.findViewById(R.id.gate_mismatch_content);
        }
    }


}
