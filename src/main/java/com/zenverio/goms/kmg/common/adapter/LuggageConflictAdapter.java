/*
 * Renders one baggage-conflict row in a multitype RecyclerView list. onCreateViewHolder inflates
 * the row through inflateHolder, and onBindViewHolder casts the item and passes it to
 * bindConflict. bindConflict writes the update time, title, status label and the warning text into
 * the four views the holder cached. Status 0 gives a red "effective" label; any other status gives
 * a gray "invalid" one.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningBaggageConflict;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class LuggageConflictAdapter extends ItemViewBinder {

    /**
     * Inflates with attachToRoot false, leaving the attachment to the RecyclerView.
     */
    protected LuggageConflictHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_warning_luggage_conflict, parent, false);
        return new LuggageConflictHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The item must be a ModelWarningBaggageConflict, or this cast throws ClassCastException.
        bindConflict((LuggageConflictHolder)holder, (ModelWarningBaggageConflict) data);
    }

    protected void bindConflict(final LuggageConflictHolder holder, final ModelWarningBaggageConflict item) {
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        // Both branches set colour and text, so a recycled holder's earlier status never shows
        // through.
        if (item.getStatus() == 0) {
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.red_DC4949));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.effective));
        } else {
            holder.validStatus.setTextColor(holder.validStatus.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.validStatus.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }
        // The whole warning text goes into a single view; a null or empty value becomes
        // nullOrEmptyToDash's placeholder.
        holder.luggageContent.setText(GeneralUtils.nullOrEmptyToDash(item.getWarning_info()));
    }

    /**
     * Caches the four TextViews once per inflated row.
     */
    static class LuggageConflictHolder extends RecyclerView.ViewHolder {
        TextView updateTime, title, validStatus, luggageContent;

        LuggageConflictHolder(View view) {
            super(view);
            updateTime = (TextView) view.findViewById(R.id.update_time);
            title = (TextView) view.findViewById(R.id.title);
            validStatus = (TextView) view.findViewById(R.id.valid);
            luggageContent = (TextView) view.findViewById(R.id.luggage_conflict_content);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }
}
