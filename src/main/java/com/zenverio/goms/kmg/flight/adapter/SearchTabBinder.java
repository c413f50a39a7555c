/*
 * Supplies a fixed tab row from item_search_flight_tab for the multi-type list. The row is
 * inflated once per holder, and nothing from the ModelSearchFlightTab item is written into it, so
 * every tab row looks exactly like its layout.
 */
package com.zenverio.goms.kmg.flight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import me.drakeet.multitype.ItemViewBinder;

import org.jetbrains.annotations.NotNull;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.flight.data.ModelSearchFlightTab;

public final class SearchTabBinder extends ItemViewBinder<ModelSearchFlightTab, SearchTabBinder.SearchTabViewHolder> {

    @Override
    protected SearchTabViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        // Inflated against parent without attaching, leaving RecyclerView to add the row.
        View view = inflater.inflate(R.layout.item_search_flight_tab, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new SearchTabViewHolder(view);
    }

    /**
     * Binding only checks that holder and item are non-null; the row's content comes entirely from
     * the inflated layout.
     */
    @Override
    protected void onBindViewHolder(@NotNull SearchTabViewHolder holder, ModelSearchFlightTab item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");

    }

    /**
     * Holds no view references, since binding never touches the row's children.
     */
    public static final class SearchTabViewHolder extends RecyclerView.ViewHolder {
        public SearchTabViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }


}
