/*
 * Draws one NormalRateModel.GridItemModel as a cell with a RoundPercentView ring, a name and an
 * actual-over-total reading. bind computes the percent once with computePercent, taking x2 as the
 * actual and x1 as the total. That one value sets both the ring's fill and its colour, which comes
 * from the model's getPercentColor. onCreateViewHolder and onBindViewHolder only inflate
 * item_nomal_rate_percent and pass the cast arguments on.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.NormalRateModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.RoundPercentView;

public final class NormalRatePercentAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Returns actual as a percent of total before roundOneDecimal; 7 of 9 gives 77.77…. A zero total
     * returns 100 rather than the NaN or Infinity of float division. Nothing caps the result, so
     * 12 of 10 gives 120.
     */
    private final float computePercent(int actual, int total) {
        if (total == 0) {
            return 100.0f;
        }
        return GeneralUtils.roundOneDecimal((((float) actual) * 100.0f) / ((float) total));
    }

    /**
     * Inflates without attaching; a null inflater, parent or root throws at once.
     */
    protected NormalRatePercentAdapter.NormalRatePercentViewHolder createHolder(LayoutInflater inflater, ViewGroup parent){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        View root = inflater.inflate(R.layout.item_nomal_rate_percent, parent, false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(root, "root");
        return new NormalRatePercentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // Assumes registration only for GridItemModel; other item types fail the cast.
        bind((NormalRatePercentViewHolder) viewHolder, (NormalRateModel.GridItemModel) item);
    }

    protected void bind(NormalRatePercentAdapter.NormalRatePercentViewHolder holder, NormalRateModel.GridItemModel model){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(model, "model");
        View view = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
        Context context = view.getContext();
        // x2 is passed as the actual and x1 as the total, so x2 = 45 and x1 = 50 give 90.0.
        float percent = computePercent(model.getX2(), model.getX1());

        View view2 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");

        // setPercent returns the same view, so the colour call and invalidate below act on this
        // instance; invalidate redraws once both values are set.
        RoundPercentView roundPercentView = ((RoundPercentView)view2.findViewById(R.id.roundPercentView)).setPercent(percent);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // The colour comes from the computed percent, so a zero-total row gets the colour for 100,
        // and a row above 100 gets whatever getPercentColor gives for that value.
        roundPercentView.setProgressColor(model.getPercentColor(context, percent)).invalidate();
        View view3 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
        TextView tvName = (TextView) view3.findViewById(R.id.tvName);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvName, "holder.itemView.tvName");
        tvName.setText(GeneralUtils.getValueOrNoData(model.getName()));
        View view4 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
        TextView tvActualValue = (TextView) view4.findViewById(R.id.tvActualValue);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvActualValue, "holder.itemView.tvActualValue");
        // The two fields read as a pair: x2 = 45 and x1 = 50 show "45" and "/50". The raw ints are
        // shown, not the rounded percent.
        tvActualValue.setText(String.valueOf(model.getX2()));
        View view5 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view5, "holder.itemView");
        TextView tvTotalValue = (TextView) view5.findViewById(R.id.tvTotalValue);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvTotalValue, "holder.itemView.tvTotalValue");
        tvTotalValue.setText("/" + model.getX1());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Holds only itemView; bind looks up every child on each call.
     */
    public static final class NormalRatePercentViewHolder extends RecyclerView.ViewHolder {

        public NormalRatePercentViewHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
