/*
 * Shows one flight-search tip as a list row. The holder finds tvFlightSearchTips once, when the
 * row is created, and each bind copies the item's tips text into it. That replaces whatever a
 * recycled row showed before. A null inflater, parent, holder or item throws from the null checks
 * before any view work.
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
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightTips;

/**
 * 航班搜索提示  ItemBinder
 *
 */

public final class SearchTipsBinder extends ItemViewBinder<ModelSearchFlightTips, SearchTipsBinder.SearchTipsViewHolder> {

    @Override
    protected SearchTipsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Not attached here; RecyclerView attaches the returned row itself.
        View view = inflater.inflate(R.layout.item_search_flight_tips, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new SearchTipsViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NotNull SearchTipsViewHolder holder, ModelSearchFlightTips item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

        // The text is set on every bind, so a recycled row never keeps an earlier tip.
        holder.getTipsText().setText(item.getTips());
    }

    /**
     * Caches the tip TextView; the cast requires tvFlightSearchTips in the layout to be a
     * TextView.
     */
    public static final class SearchTipsViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView tipsText;

        @NotNull
        public final TextView getTipsText() {
            return this.tipsText;
        }

        public SearchTipsViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.tvFlightSearchTips);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.tvFlightSearchTips)");
            this.tipsText = (TextView) view;
        }
    }


}
