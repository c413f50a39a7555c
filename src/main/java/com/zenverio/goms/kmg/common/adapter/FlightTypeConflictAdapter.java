/*
 * Renders one flight-type conflict row in a multitype RecyclerView list. onCreateViewHolder
 * inflates the row through inflateHolder, and the holder looks up its six TextViews once.
 * onBindViewHolder casts the item and passes it to bindConflict, which rewrites every text on each
 * bind. The status label is red "effective" for status 0 and gray "invalid" for any other value.
 * Three further texts show this flight's parking type, the incoming flight number and the incoming
 * parking type.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningFlightTypeConflict;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class FlightTypeConflictAdapter extends ItemViewBinder {

    /**
     * Inflates with attachToRoot false; the RecyclerView attaches the row itself.
     */
    protected FlightTypeConflictHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_flight_type_conflict, parent, false);
        return new FlightTypeConflictHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The item must be a ModelWarningFlightTypeConflict, or this cast throws
        // ClassCastException.
        bindConflict((FlightTypeConflictHolder)holder, (ModelWarningFlightTypeConflict) data);
    }

    protected void bindConflict(final FlightTypeConflictHolder holder, final ModelWarningFlightTypeConflict item) {
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        // Colour and text are set in both branches so that a recycled holder never keeps the
        // previous row's status styling.
        if (item.getStatus() == 0) {
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.effective));
        } else {
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }
        // Each of the three values passes through nullOrEmptyToDash, so a missing value shows its
        // placeholder instead of an empty view.
        holder.seatTypeOne.setText(GeneralUtils.nullOrEmptyToDash(item.getParking_type()));
        holder.approachingPort.setText(GeneralUtils.nullOrEmptyToDash(item.getIn_fnum()));
        holder.seatTypeTwo.setText(GeneralUtils.nullOrEmptyToDash(item.getIn_parking_type()));
    }

    /**
     * Caches the six TextViews at creation so that rebinding does no view lookups.
     */
    static class FlightTypeConflictHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, validStatus, seatTypeOne, approachingPort, seatTypeTwo;

        FlightTypeConflictHolder(View view) {
            super(view);
            updateTime = (TextView) view.findViewById(R.id.update_time);
            title = (TextView) view.findViewById(R.id.title);
            validStatus = (TextView) view.findViewById(R.id.valid);
            seatTypeOne = (TextView) view.findViewById(R.id.seat_type_one);
            approachingPort = (TextView) view.findViewById(R.id.approaching_port);
            seatTypeTwo = (TextView) view.findViewById(R.id.seat_type_two);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }
}
