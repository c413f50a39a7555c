/*
 * Turns one saved search-parameter record into a list row for a multi-type RecyclerView adapter.
 * onCreateViewHolder inflates the row, and the holder looks up its text view once.
 * onBindViewHolder then copies the record's history text into that cached view, so rebinding a
 * recycled row does no view lookup. A null inflater, parent, holder or item makes the null checks
 * throw before any view work.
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
import com.zenverio.goms.kmg.flight.data.ModelSearchParams;

/**
 *  航班搜索记录 - 历史参数搜索记录
 *
 */

public final class HistoryParamsBinder extends ItemViewBinder<ModelSearchParams, HistoryParamsBinder.HistoryParamsViewHolder> {


    @Override
    protected HistoryParamsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the root's layout params are resolved against it.
        View view = inflater.inflate(R.layout.item_search_recent_history_list, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");

        return new HistoryParamsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull HistoryParamsViewHolder holder, ModelSearchParams item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        holder.getHistoryText().setText(item.getHistory());
    }

    /**
     * Keeps the TextView found in the constructor, so the lookup runs once per created row, not
     * once per bind.
     */
    public static final class HistoryParamsViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView historyText;

        @NotNull
        public final TextView getHistoryText() {
            return this.historyText;
        }

        public HistoryParamsViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.tvSearchHistory);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvSearchHistory)");
            this.historyText = (TextView) view;
        }
    }

}
