/*
 * Binds parking-position conflict warnings into a RecyclerView through the MultiType
 * ItemViewBinder contract. Creation goes through createHolder and binding through bindConflict,
 * both of which are protected and can be overridden. Each card pairs the departing flight with the
 * arriving flight that competes for the position. Status 0 is shown as effective in red, and any
 * other value as invalid in grey.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningPositionConflict;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class PositionConflictAdapter extends me.drakeet.multitype.ItemViewBinder {
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Delegating keeps inflation overridable and returns the narrower PositionConflictHolder
        // type.
        return createHolder(inflater, parent);
    }

    protected PositionConflictHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_warning_position_conflict, parent, false);
        PositionConflictHolder holder = new PositionConflictHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        PositionConflictHolder holder = (PositionConflictHolder) viewHolder;
        // The binder must be registered only for ModelWarningPositionConflict items, or this cast
        // fails.
        ModelWarningPositionConflict model= (ModelWarningPositionConflict)item;
        bindConflict(holder, model);
    }

    protected void bindConflict(PositionConflictHolder holder, ModelWarningPositionConflict model){
        // This card shows the update time, unlike the other warning binders, which use the
        // creation or release time.
        holder.updateTime.setText(GeneralUtils.formatTime(model.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.formatText(model.getTitle()));
        // Only 0 counts as effective; all other values show invalid. Both branches set the colour
        // and the text so that a recycled holder is fully overwritten.
        if (model.getStatus() == 0) {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.effective));
        } else {
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }

        // The flight number and aircraft number are formatted separately and joined with "/", so
        // each half is formatted on its own even when the other is empty.
        holder.currentFlight.setText(GeneralUtils.formatText(model.getOut_fnum()) + "/" + GeneralUtils.formatText(model.getOut_aircraft_num()));
        // Only the hour and minute of the estimated times are shown, with no date.
        holder.estimatedDepartTime.setText(GeneralUtils.formatTime(model.getOut_estimated_deptime(), "HH:mm"));
        holder.comingIntoPort.setText(GeneralUtils.formatText(model.getIn_fnum()) + "/" + GeneralUtils.formatText(model.getIn_aircraft_num()));
        holder.estimatedArrTime.setText(GeneralUtils.formatTime(model.getIn_estimated_arrtime(), "HH:mm"));
    }

    /**
     * Looks up the seven text views once per inflated card.
     */
    static class PositionConflictHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, valid, currentFlight, estimatedDepartTime, comingIntoPort, estimatedArrTime;

        PositionConflictHolder(View itemView) {
            super(itemView);

            updateTime = itemView.findViewById(R.id.update_time);
            title = itemView.findViewById(R.id.title);
            valid = itemView.findViewById(R.id.valid);
            currentFlight = itemView.findViewById(R.id.current_flight);
            estimatedDepartTime = itemView.findViewById(R.id.estimated_depart_time);
            comingIntoPort = itemView.findViewById(R.id.coming_into_port);
            estimatedArrTime = itemView.findViewById(R.id.estimated_arr_time);
        }
    }
}
