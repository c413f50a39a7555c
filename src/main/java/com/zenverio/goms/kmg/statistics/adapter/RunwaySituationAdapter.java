/*
 * Binds a whole runway situation card: a top grid of summary cells and a bottom list of per-runway
 * wind charts, each built as a nested MultiTypeAdapter inside the card. Both inner adapters and
 * the grid's layout manager are created anew on every bind. They replace whatever the recycled
 * holder's RecyclerViews held before.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.RunwayModel;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public final class RunwaySituationAdapter
        extends ItemViewBinder<com.zenverio.goms.kmg.statistics.data.RunwayModel, com.zenverio.goms.kmg.statistics.adapter.RunwaySituationAdapter.RunwaySituationHolder> {

    @Override
    protected RunwaySituationHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_runway_situation, parent, false);
        return new RunwaySituationHolder(view);
    }

    @Override
    protected void onBindViewHolder(RunwaySituationHolder holder, RunwayModel model) {

        Context context = holder.itemView.getContext();

        // region: 顶部网格信息
        MultiTypeAdapter gridAdapter = new MultiTypeAdapter();
        gridAdapter.register(RunwayModel.GridItemModel.class, new RunwayGridAdapter());
        // getGridItems takes the context, so the grid cells are built at bind time from this
        // item's data.
        gridAdapter.setItems(model.getGridItems(context));

        // Twelve spans let RunwaySituationSpanSizeLookup give the first three cells 4 spans each
        // (a row of three) and every later cell 3 spans (rows of four); seven cells, for example,
        // give a row of three and then a row of four.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setSpanSizeLookup(new RunwaySituationSpanSizeLookup());

        RecyclerView topRecyclerView = (RecyclerView) holder.itemView.findViewById(R.id.topRecyclerView);
        topRecyclerView.setLayoutManager(layoutManager);

        topRecyclerView.setAdapter(gridAdapter);
        // endregion

        // region: 跑道风图信息
        MultiTypeAdapter chartAdapter = new MultiTypeAdapter();
        chartAdapter.register(RunwayModel.ChartItemModel.class, new RunwayChartAdapter());

        ArrayList<RunwayModel.ChartItemModel> chartList = model.getRunway();

        // A null runway list becomes an empty one, so the chart list shows nothing instead of
        // keeping items from an earlier bind.
        if (chartList == null) {
            chartList = new ArrayList<>();
        }

        chartAdapter.setItems(chartList);

        RecyclerView bottomRecyclerView = (RecyclerView) holder.itemView.findViewById(R.id.bottomRecyclerView);
        bottomRecyclerView.setAdapter(chartAdapter);
        // endregion
    }

    public static final class RunwaySituationHolder extends RecyclerView.ViewHolder {
        public RunwaySituationHolder(View itemView) {
            super(itemView);
        }
    }
}
