/*
 * Draws one ExecuteConditionModel.ListItemModel as a table row of four text cells inside the list
 * RecyclerView that ExecuteConditionAdapter2 builds. onCreateViewHolder inflates
 * item_execute_condition_list through createHolder. onBindViewHolder casts its arguments and calls
 * bind, which fills the cells and stripes the row background by position.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

public final class ExecuteConditionListAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Inflates without attaching; RecyclerView attaches the row itself. A null inflater, parent or
     * inflated root throws at once.
     */
    protected ExecuteConditionListViewHolder createHolder(LayoutInflater inflater, ViewGroup parent){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        View rootView = inflater.inflate(R.layout.item_execute_condition_list, parent, false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
        return new ExecuteConditionListViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // Assumes this binder is registered only for ListItemModel, as ExecuteConditionAdapter2
        // does; other item types fail the cast.
        bind((ExecuteConditionListViewHolder) viewHolder, (ExecuteConditionModel.ListItemModel) item);
    }

    /**
     * The holder caches nothing, so each cell is looked up from itemView on every bind. Cells map
     * in order: tv_1 to x, tv_2 to y, tv_3 to e1 and tv_4 to e2, each passed through
     * GeneralUtils.getValueOrNoData.
     */
    protected void bind(ExecuteConditionListAdapter.ExecuteConditionListViewHolder holder,ExecuteConditionModel.ListItemModel item){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        View view = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tv_1, "holder.itemView.tv_1");
        tv_1.setText(GeneralUtils.getValueOrNoData(item.getX()));
        View view2 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
        TextView tv_2 = (TextView) view2.findViewById(R.id.tv_2);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tv_2, "holder.itemView.tv_2");
        tv_2.setText(GeneralUtils.getValueOrNoData(item.getY()));
        View view3 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
        TextView tv_3 = (TextView) view3.findViewById(R.id.tv_3);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tv_3, "holder.itemView.tv_3");
        tv_3.setText(GeneralUtils.getValueOrNoData(item.getE1()));
        View view4 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
        TextView tv_4 = (TextView) view4.findViewById(R.id.tv_4);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tv_4, "holder.itemView.tv_4");
        tv_4.setText(GeneralUtils.getValueOrNoData(item.getE2()));
        // view5 and view6 are the same itemView, so the colour covers the whole row. Both branches
        // set a colour on every bind, so a recycled row never keeps its old stripe. Positions 0, 1
        // and 2 get white, gray_f0f3f6 and white.
        View view5 = holder.itemView;
        View view6 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view6, "holder.itemView");
        // alternating row background by adapter position
        view5.setBackgroundColor(view6.getResources().getColor(getPosition(holder) % 2 == 0 ? R.color.white : R.color.gray_f0f3f6));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Holds only itemView; all lookups happen in bind.
     */
    public static final class ExecuteConditionListViewHolder extends RecyclerView.ViewHolder {

        public ExecuteConditionListViewHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }

}
