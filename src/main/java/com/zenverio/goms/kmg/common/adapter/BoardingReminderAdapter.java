/*
 * Renders one boarding-reminder row in a multitype RecyclerView list. onCreateViewHolder inflates
 * the row through inflateHolder, and the holder looks up its six TextViews once. onBindViewHolder
 * casts the item and hands it to bindReminder, which writes every text on each bind. Status 0 is
 * shown as a red "effective" label with the minutes left. Any other status is shown as a gray
 * "invalid" label with the boarded text.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningGuestReminder;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class BoardingReminderAdapter extends ItemViewBinder {

    /**
     * Inflates with attachToRoot false, so the RecyclerView, not this method, adds the row to the
     * parent.
     */
    protected BoardingReminderHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_boarding_reminder, parent, false);
        return new BoardingReminderHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The binder must be registered for ModelWarningGuestReminder items; any other item type
        // fails this cast with ClassCastException.
        bindReminder((BoardingReminderHolder)holder, (ModelWarningGuestReminder) data);
    }

    protected void bindReminder(final BoardingReminderHolder holder, final ModelWarningGuestReminder item) {
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        // Only status 0 counts as effective; every other value, negative ones included, takes the
        // else branch.
        if (item.getStatus() == 0) {
            // Colour and text are set in both branches because holders are recycled, so a row
            // first bound as effective would otherwise keep its red label.
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.effective));
            // A left_time of "15" shows as "15 min". A missing value shows as nullOrEmptyToDash's
            // result followed by " min".
            holder.remainingTime.setText(GeneralUtils.nullOrEmptyToDash(item.getLeft_time()) + " min");
        } else {
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.invalid));
            holder.remainingTime.setText(GOMSApplication.appContext.getString(R.string.boarded));
        }
        // The pieces are joined as fnum/aircraft/origin-destination/parking plus the parking
        // suffix string. For example, "A1/B2/X-Y/12" is followed by that suffix, and each empty
        // piece is replaced by nullOrEmptyToDash's placeholder.
        holder.positionMessage.setText(
                GeneralUtils.nullOrEmptyToDash(item.getFnum()) +
                "/" +
                GeneralUtils.nullOrEmptyToDash(item.getAircraft_num()) +
                "/" +
                GeneralUtils.nullOrEmptyToDash(item.getForg_cn()) +
                "-" +
                GeneralUtils.nullOrEmptyToDash(item.getFdst_cn()) +
                "/" +
                GeneralUtils.nullOrEmptyToDash(item.getOrg_parking()) +
                GOMSApplication.appContext.getString(R.string.parking_number));
        // The CTOT is formatted as four digits, hour then minute, with no separator.
        holder.ctotTime.setText(GeneralUtils.formatTimestamp(item.getCtot(), "HHmm"));
    }

    /**
     * Caches the row's views so that findViewById runs once per inflated row, not on every rebind.
     */
    static class BoardingReminderHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, validStatus, positionMessage, ctotTime, remainingTime;

        BoardingReminderHolder(View view) {
            super(view);
            updateTime = (TextView) view.findViewById(R.id.update_time);
            title = (TextView) view.findViewById(R.id.title);
            validStatus = (TextView) view.findViewById(R.id.valid);
            positionMessage = (TextView) view.findViewById(R.id.position_message);
            ctotTime = (TextView) view.findViewById(R.id.ctot_time);
            remainingTime = (TextView) view.findViewById(R.id.remaining_time);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }
}
