/*
 * Renders a section title row in the flight search list. The layout is inflated per holder, and
 * the holder caches tvFlightSearchTitle once. Each bind then sets that view's text from the item's
 * title, so a recycled title row shows the new item's title. The null checks throw on a null
 * inflater, parent, holder or item.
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
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightTitle;

/**
 *
 * 航班搜索 标题 ItemBinder
 *
 */

public final class SearchTitleBinder extends ItemViewBinder<ModelSearchFlightTitle, SearchTitleBinder.SearchTitleViewHolder> {

    @Override
    protected SearchTitleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false; RecyclerView adds the returned row to the list itself.
        View view = inflater.inflate(R.layout.item_search_flight_title, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new SearchTitleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull SearchTitleViewHolder holder, ModelSearchFlightTitle item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // A title row gets no click handling; only its text changes from item to item.
        holder.getTitleText().setText(item.getTitle());
    }

    /**
     * One cached TextView; findViewById runs only when the holder is created.
     */
    public static final class SearchTitleViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView titleText;

        @NotNull
        public final TextView getTitleText() {
            return this.titleText;
        }

        public SearchTitleViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.tvFlightSearchTitle);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvFlightSearchTitle)");
            this.titleText = (TextView) view;
        }
    }


}
