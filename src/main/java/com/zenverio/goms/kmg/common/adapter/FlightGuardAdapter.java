/*
 * Renders one ModelDAFlightGuard as a card holding two nested lists: a three-column grid of
 * FlightGuardGridItemModel cells, and a list that mixes ModelDAFlightGuardContent titles with
 * ModelDAFlightGuardContentDetail rows. Each bind builds new MultiTypeAdapters and attaches them
 * to the card's two RecyclerViews. The grid binder is given the same column count as the grid's
 * layout manager, because it draws its divider lines from that count.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.FlightGuardGridItemModel;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuard;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContent;
import com.zenverio.goms.kmg.model.json.ModelDAFlightGuardContentDetail;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class FlightGuardAdapter extends ItemViewBinder<ModelDAFlightGuard, FlightGuardAdapter.FlightGuardViewHolder> {

    @Override
    protected FlightGuardViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_flight_guard, parent, false);
        return new FlightGuardViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull FlightGuardViewHolder holder, @NonNull ModelDAFlightGuard item) {
        Context context = holder.itemView.getContext();

        // GridView
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

        MultiTypeAdapter gridAdapter = new MultiTypeAdapter();
        // The 3 here must match the GridLayoutManager span above; FlightGuardGridAdapter places
        // its left and bottom lines from position % columns and position / columns.
        gridAdapter.register(FlightGuardGridItemModel.class, new FlightGuardGridAdapter(3));
        gridAdapter.setItems(item.getGridList());

        ((RecyclerView) holder.itemView.findViewById(R.id.gridView)).setLayoutManager(layoutManager);
        ((RecyclerView) holder.itemView.findViewById(R.id.gridView)).setAdapter(gridAdapter);

        // RecyclerView
        MultiTypeAdapter contentAdapter = new MultiTypeAdapter();
        // Registering both classes lets one list render items of either type, each routed by its
        // runtime class to its own binder.
        contentAdapter.register(ModelDAFlightGuardContent.class, new FlightGuardTitleAdapter());
        contentAdapter.register(ModelDAFlightGuardContentDetail.class, new FlightGuardContentAdapter());

        contentAdapter.setItems(item.getArray());
        ((RecyclerView) holder.itemView.findViewById(R.id.recyclerView)).setAdapter(contentAdapter);
    }

    /**
     * Stores no view fields; both binders look views up by id on each bind.
     */
    public static final class FlightGuardViewHolder extends RecyclerView.ViewHolder {

        public FlightGuardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
