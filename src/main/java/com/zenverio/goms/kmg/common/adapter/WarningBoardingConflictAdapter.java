/*
 * Binds a boarding-conflict warning card: update time, title, validity label and warning text.
 * Strings pass through GeneralUtils.nullOrEmptyToDash before display. Status 0 shows the effective
 * label in red, and every other value shows the invalid label in gray. Holders inflate
 * item_warning_boarding_conflict and cache its four TextViews.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.json.ModelWarningBoardingConflict;
import com.zenverio.goms.kmg.util.GeneralUtils;

import me.drakeet.multitype.ItemViewBinder;

public class WarningBoardingConflictAdapter extends ItemViewBinder {

    protected WarningBoardingConflictHolder createConflictHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_warning_boarding_conflict, parent, false);
        return new WarningBoardingConflictHolder(itemView);
    }

    /**
     * The cast requires this binder to be registered only for ModelWarningBoardingConflict rows.
     */
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindConflict((WarningBoardingConflictHolder) holder, (ModelWarningBoardingConflict) item);
    }

    protected void bindConflict(WarningBoardingConflictHolder holder, ModelWarningBoardingConflict item) {
        // The timestamp is rendered with the pattern yyyy/MM/dd HH:mm, e.g. 2023/05/01 08:30 for
        // an eight-thirty update.
        holder.updateTime.setText(GeneralUtils.formatTimestamp(item.getUpdate_time(), "yyyy/MM/dd HH:mm"));
        holder.title.setText(GeneralUtils.nullOrEmptyToDash(item.getTitle()));
        //状态：0 有效 1 无效
        if(item.getStatus() == 0){
            // The color comes from the view's context, while the label text is read from the
            // application context.
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.red_DC4949));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.effective));
        }else{
            // Reached for any status other than 0, so values beyond 1 also display as invalid.
            holder.valid.setTextColor(holder.valid.getContext().getResources().getColor(R.color.gray_9B9B9B));
            holder.valid.setText(GOMSApplication.appContext.getString(R.string.invalid));
        }

        holder.content.setText(GeneralUtils.nullOrEmptyToDash(item.getWarning_info()));
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createConflictHolder(inflater, parent);
    }

    static class WarningBoardingConflictHolder extends RecyclerView.ViewHolder {
        TextView updateTime;
        TextView title;
        TextView valid;
        TextView content;

        /**
         * The warning text lives under gate_conflict_content; the other ids match those in the
         * sibling warning layouts.
         */
        WarningBoardingConflictHolder(View itemView) {
            super(itemView);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            title = (TextView) itemView.findViewById(R.id.title);
            valid = (TextView) itemView.findViewById(R.id.valid);
            content = (TextView) itemView.findViewById(R.id.gate_conflict_content);
        }
    }


}
