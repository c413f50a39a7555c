package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionModel;

import java.util.List;

public final class ExecuteConditionAdapter2 extends me.a.a.c_2 {

    protected ExecuteConditionViewHolder createHolder(LayoutInflater inflater, ViewGroup parent){
        b.c.b.i.b(inflater, "inflater");
        b.c.b.i.b(parent, "parent");
        View root = inflater.inflate(R.layout.item_execute_condition,parent,
                false
        );
        b.c.b.i.a((Object) root, "root");
        return new ExecuteConditionViewHolder(root);
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, Object item) {
        bind((ExecuteConditionViewHolder) viewHolder, (ExecuteConditionModel) item);
    }

    /**
     * Builds two nested lists per model: chart items in a three-column grid, and list items in
     * listRecyclerView, each with its own child adapter.
     */
    protected void bind(ExecuteConditionViewHolder holder,ExecuteConditionModel model){
        b.c.b.i.b(holder, "holder");
        b.c.b.i.b(model, "model");

        View view = holder.itemView;
        b.c.b.i.a((Object) view, "holder.itemView");
        Context context = view.getContext();

        // A new manager replaces the previous one on each bind, keeping the grid at 3 columns. For
        // example, 7 chart items take 3 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        View view2 = holder.itemView;
        b.c.b.i.a((Object) view2, "holder.itemView");
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.chartRecyclerView);
        b.c.b.i.a((Object) recyclerView, "holder.itemView.chartRecyclerView");
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) gridLayoutManager);

        // New child adapters on every bind mean a recycled holder never shows the previous model's
        // charts or rows. The cost is rebuilding the nested views each time.
        me.a.a.f_2 fVar = new me.a.a.f_2();
        fVar.a(ExecuteConditionModel.ChartItemModel.class, (me.a.a.c_2) new ExecuteConditionAdapter());
        fVar.a((List<?>) model.getChartItems());
        View view3 = holder.itemView;
        b.c.b.i.a((Object) view3, "holder.itemView");
        RecyclerView recyclerView2 = (RecyclerView) view3.findViewById(R.id.chartRecyclerView);
        b.c.b.i.a((Object) recyclerView2, "holder.itemView.chartRecyclerView");
        recyclerView2.setAdapter((RecyclerView.Adapter) fVar);

        me.a.a.f_2 fVar2 = new me.a.a.f_2();
        // Row parity for the alternating background is counted inside this nested list, so it
        // restarts at the first row of every model.
        fVar2.a(ExecuteConditionModel.ListItemModel.class, (me.a.a.c_2) new ExecuteConditionListAdapter());
        fVar2.a((List<?>) model.getListItems());
        View view4 = holder.itemView;
        b.c.b.i.a((Object) view4, "holder.itemView");
        RecyclerView recyclerView3 = (RecyclerView) view4.findViewById(R.id.listRecyclerView);
        b.c.b.i.a((Object) recyclerView3, "holder.itemView.listRecyclerView");
        recyclerView3.setAdapter((RecyclerView.Adapter) fVar2);
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public static final class ExecuteConditionViewHolder extends RecyclerView.ViewHolder {

        public ExecuteConditionViewHolder(View itemView) {
            super(itemView);
            b.c.b.i.b(itemView, "itemView");
        }
    }

}
