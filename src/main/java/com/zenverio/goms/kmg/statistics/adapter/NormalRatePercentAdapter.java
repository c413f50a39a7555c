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
     * Returns i as a percent of i2 before roundOneDecimal; 7 of 9 gives 77.77…. A zero total
     * returns 100 rather than the NaN or Infinity of float division. Nothing caps the result, so
     * 12 of 10 gives 120.
     */
    private final float computePercent(int i, int i2) {
        if (i2 == 0) {
            return 100.0f;
        }
        return GeneralUtils.roundOneDecimal((((float) i) * 100.0f) / ((float) i2));
    }

    protected NormalRatePercentAdapter.NormalRatePercentViewHolder createHolder(LayoutInflater inflater, ViewGroup parent){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        View root = inflater.inflate(R.layout.item_nomal_rate_percent, parent, false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) root, "root");
        return new NormalRatePercentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        bind((NormalRatePercentViewHolder) viewHolder, (NormalRateModel.GridItemModel) item);
    }

    protected void bind(NormalRatePercentAdapter.NormalRatePercentViewHolder holder, NormalRateModel.GridItemModel model){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(model, "model");
        View view = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) view, "holder.itemView");
        Context context = view.getContext();
        // x2 is the shown actual count and x1 the shown total. For example, 7 and 9 display as "7"
        // and "/9" around a ring of 77.7… percent.
        float computePercent = computePercent(model.getX2(), model.getX1());

        View view2 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) view2, "holder.itemView");

        // The ring color is picked from the same percent as the arc, so the two always agree.
        // invalidate redraws after both are set.
        RoundPercentView roundPercentView = ((RoundPercentView)view2.findViewById(R.id.roundPercentView)).setPercent(computePercent);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) context, "context");
        roundPercentView.setProgressColor(model.getPercentColor(context, computePercent)).invalidate();
        View view3 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) view3, "holder.itemView");
        TextView tvName = (TextView) view3.findViewById(R.id.tvName);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) tvName, "holder.itemView.tvName");
        tvName.setText(GeneralUtils.getValueOrNoData(model.getName()));
        View view4 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) view4, "holder.itemView");
        TextView textView = (TextView) view4.findViewById(R.id.tvActualValue);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView, "holder.itemView.tvActualValue");
        textView.setText(String.valueOf(model.getX2()));
        View view5 = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) view5, "holder.itemView");
        TextView textView2 = (TextView) view5.findViewById(R.id.tvTotalValue);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "holder.itemView.tvTotalValue");
        textView2.setText("/" + model.getX1());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public static final class NormalRatePercentViewHolder extends RecyclerView.ViewHolder {

        public NormalRatePercentViewHolder(View itemView) {
            super(itemView);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }
}
