/*
 * Binds airport special-notice warnings into a RecyclerView through the MultiType ItemViewBinder
 * contract. onCreateViewHolder hands off to createHolder, and onBindViewHolder casts the item and
 * hands off to bindAirportSpecial. Both hooks are protected, so a subclass can change the layout
 * or the binding. A status of 0 is shown as effective in red, and any other status as invalid in
 * grey.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningAirportSpecial;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class AirportSpecialAdapter extends me.drakeet.multitype.ItemViewBinder {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Delegating keeps the inflation step overridable and gives it the narrower
        // AirportSpecialHolder return type.
        return createHolder(inflater, parent);
    }

    protected AirportSpecialHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_warning_airport_special, parent, false);
        AirportSpecialHolder holder = new AirportSpecialHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        AirportSpecialHolder holder = (AirportSpecialHolder) viewHolder;
        // The binder must be registered only for ModelWarningAirportSpecial items, or this cast
        // fails.
        ModelWarningAirportSpecial model= (ModelWarningAirportSpecial)item;
        bindAirportSpecial(holder, model);
    }

    protected void bindAirportSpecial(AirportSpecialHolder holder, ModelWarningAirportSpecial model){
        // The header shows the creation time with the year, while the validity window further down
        // omits it.
        holder.updateTime.setText(GeneralUtils.formatTime(model.getCreate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.formatText(model.getTitle()));
        // Only 0 counts as effective; every other value, including unknown codes, falls to the
        // invalid branch. Both branches set the colour and the text, so a recycled holder never
        // keeps the previous state.
        if (model.getStatus() == 0) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.effective));
        } else {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }

        holder.airportSpecialMessage.setText(GeneralUtils.formatText(model.getMsg_content()));
        // The validity window is shown as month/day and time only.
        holder.startTime.setText(GeneralUtils.formatTime(model.getValid_start_time(), "MM/dd HH:mm"));
        holder.endTime.setText(GeneralUtils.formatTime(model.getValid_end_time(), "MM/dd HH:mm"));
    }

    /**
     * Looks up the six text views once per inflated item.
     */
    static class AirportSpecialHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, valid, airportSpecialMessage, startTime, endTime;

        AirportSpecialHolder(View itemView) {
            super(itemView);

            updateTime = itemView.findViewById(R.id.update_time);
            title = itemView.findViewById(R.id.title);
            valid = itemView.findViewById(R.id.valid);
            airportSpecialMessage = itemView.findViewById(R.id.airport_special_message);
            startTime = itemView.findViewById(R.id.start_time);
            endTime = itemView.findViewById(R.id.end_time);
        }
    }
}
