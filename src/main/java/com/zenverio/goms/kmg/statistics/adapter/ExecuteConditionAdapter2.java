/*
 * Binds one ExecuteConditionModel into a card that holds two nested RecyclerViews: a three-column
 * grid of its chart items and a list of its list items. onCreateViewHolder hands off to
 * createHolder, which inflates item_execute_condition. onBindViewHolder casts its arguments and
 * hands off to bind. Each bind builds a new layout manager and two new MultiTypeAdapters, so no
 * nested state carries over when the outer row is recycled.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionModel;

public final class ExecuteConditionAdapter2 extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Inflates with attachToRoot false: the parent supplies layout params, and the RecyclerView
     * adds the view itself later. The Kotlin intrinsics throw at once if an argument or the
     * inflated root is null.
     */
    protected ExecuteConditionViewHolder createHolder(LayoutInflater inflater, ViewGroup parent){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        View root = inflater.inflate(R.layout.item_execute_condition,parent,
                false
        );
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(root, "root");
        return new ExecuteConditionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bind((ExecuteConditionViewHolder) viewHolder, (ExecuteConditionModel) item);
    }

    protected void bind(ExecuteConditionViewHolder holder,ExecuteConditionModel model){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(model, "model");

        View view = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        Context context = view.getContext();

        // With span count 3 and the default span size of 1, each chart item takes one cell. Seven
        // items, for example, lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        View view2 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(R.id.chartRecyclerView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView, "holder.itemView.chartRecyclerView");
        recyclerView.setLayoutManager(gridLayoutManager);

        // Only ChartItemModel is registered, so every element of getChartItems must be of that
        // class or the library finds no binder for it.
        me.drakeet.multitype.MultiTypeAdapter chartAdapter = new me.drakeet.multitype.MultiTypeAdapter();
        chartAdapter.register(ExecuteConditionModel.ChartItemModel.class, new ExecuteConditionAdapter());
        // The items are set before the adapter is attached, so the first layout already sees them
        // and no change notification is needed.
        chartAdapter.setItems(model.getChartItems());
        View view3 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
        RecyclerView recyclerView2 = (RecyclerView) view3.findViewById(R.id.chartRecyclerView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "holder.itemView.chartRecyclerView");
        recyclerView2.setAdapter(chartAdapter);

        // A separate adapter feeds listRecyclerView, with each ListItemModel drawn by
        // ExecuteConditionListAdapter.
        me.drakeet.multitype.MultiTypeAdapter listAdapter = new me.drakeet.multitype.MultiTypeAdapter();
        listAdapter.register(ExecuteConditionModel.ListItemModel.class, new ExecuteConditionListAdapter());
        listAdapter.setItems(model.getListItems());
        View view4 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
        RecyclerView recyclerView3 = (RecyclerView) view4.findViewById(R.id.listRecyclerView);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "holder.itemView.listRecyclerView");
        recyclerView3.setAdapter(listAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Caches no child views; bind looks up both RecyclerViews from itemView on every call.
     */
    public static final class ExecuteConditionViewHolder extends RecyclerView.ViewHolder {

        public ExecuteConditionViewHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }

}
