/*
 * Renders one quick-search entry as a list row that shows only its name. It reuses the
 * recent-history row layout and its tvSearchHistory view, so quick rows look like history rows,
 * and a change to that layout or id affects both binders. The holder caches the text view when it
 * is created, and each bind only replaces its text.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem;

/**
 *
 * 航班快捷搜索 ItemBinder
 *
 */

public final class QuickItemBinder extends ItemViewBinder<ModelSearchQuickItem, QuickItemBinder.QuickItemViewHolder> {


    @Override
    protected QuickItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Same layout as the history rows; the view is not attached here because RecyclerView
        // attaches the returned row.
        View view = inflater.inflate(R.layout.item_search_recent_history_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new QuickItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull QuickItemViewHolder holder, ModelSearchQuickItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Only getName is read from the item, and it overwrites whatever a recycled row showed
        // before.
        holder.getHistoryText().setText(item.getName());
    }

    /**
     * Same shape as the history holder: one TextView found by tvSearchHistory and kept for the
     * holder's lifetime.
     */
    public static final class QuickItemViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView historyText;

        @NotNull
        public final TextView getHistoryText() {
            return this.historyText;
        }

        public QuickItemViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.tvSearchHistory);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvSearchHistory)");
            this.historyText = (TextView) view;
        }
    }

}
