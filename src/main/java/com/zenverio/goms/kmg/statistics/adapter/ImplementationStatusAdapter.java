/*
 * Binds an ExecuteConditionHomeModel into a card with an inbound panel (flightInRate) and an
 * outbound panel (flightOutRate). Both panels reuse the same inner view ids. The holder
 * constructor sets each panel's fixed icon and label once and collects each panel's four slot
 * views in a fixed order. bind fills each panel's progress bar and percent text, then writes up to
 * four item values into those slots. The detail button starts ExecuteConditionActivity with the
 * binder's dateType and statusColor, which set by the two setters and shared by every row this
 * binder draws.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ExecuteConditionHomeModel;
import com.zenverio.goms.kmg.statistics.ui.ExecuteConditionActivity;
import com.zenverio.goms.kmg.util.GeneralUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  进出港执行状态 适配器
 */
public final class ImplementationStatusAdapter extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Read only when the detail button is tapped, and passed on to ExecuteConditionActivity. It
     * stays 0 until setStatusColor is called.
     */
    private int statusColor;
    /**
     * Like statusColor, read at tap time and passed to the activity intent; 0 until set.
     */
    private int dateType;

    /**
     * Because the click listener reads the field when tapped, a change here also reaches rows that
     * are already bound.
     */
    public final void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public final void setDateType(int dateType) {
        this.dateType = dateType;
    }

    /**
     * Resolves both panels once, when the holder is created. Inner ids are searched under each
     * panel's view, because a search from the root would return the first panel's match for both.
     */
    public static final class ImplementationStatusViewHolder extends RecyclerView.ViewHolder {

        private final ArrayList<View> inItemViews;
        private final ArrayList<View> outItemViews;

        public ImplementationStatusViewHolder(View view) {
            super(view);

            Context context = view.getContext();
            // The icon and label never depend on the item, so they are set once here rather than
            // on every bind.
            View flightInRate = view.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate, "itemView.flightInRate");
            ((ImageView) flightInRate.findViewById(R.id.imgInOrOut)).setImageResource(R.mipmap.ic_sta_in);
            View flightInRateForLabel = view.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRateForLabel, "itemView.flightInRate");
            TextView tvInLabel = (TextView) flightInRateForLabel.findViewById(R.id.tvInOrOut);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvInLabel, "itemView.flightInRate.tvInOrOut");
            tvInLabel.setText(context.getString(R.string.in_finish_rate));
            View flightOutRate = view.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate, "itemView.flightOutRate");
            ((ImageView) flightOutRate.findViewById(R.id.imgInOrOut)).setImageResource(R.mipmap.ic_sta_out);
            View flightOutRateForLabel = view.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRateForLabel, "itemView.flightOutRate");
            TextView tvOutLabel = (TextView) flightOutRateForLabel.findViewById(R.id.tvInOrOut);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvOutLabel, "itemView.flightOutRate.tvInOrOut");
            tvOutLabel.setText(context.getString(R.string.out_finish_rate));

            // Slot order is plan, actual execute, normal, delay; bind writes item i of the model
            // into slot i, so the model's item order must match.
            ArrayList<View> inSlots = this.inItemViews = new ArrayList<>();
            View flightInRate1 = view.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate1, "itemView.flightInRate");
            inSlots.add(flightInRate1.findViewById(R.id.planLayout));

            View flightInRate2 = view.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate2, "itemView.flightInRate");
            inSlots.add(flightInRate2.findViewById(R.id.actualExecuteLayout));

            View flightInRate3 = view.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate3, "itemView.flightInRate");
            inSlots.add(flightInRate3.findViewById(R.id.normalInLayout));

            View flightInRate4 = view.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate4, "itemView.flightInRate");
            inSlots.add(flightInRate4.findViewById(R.id.delayInLayout));

            // Same four ids in the same order, searched under the outbound panel.
            ArrayList<View> outSlots = this.outItemViews = new ArrayList<>();
            View flightOutRate1 = view.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate1, "itemView.flightOutRate");
            outSlots.add(flightOutRate1.findViewById(R.id.planLayout));
            View flightOutRate2 = view.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate2, "itemView.flightOutRate");
            outSlots.add(flightOutRate2.findViewById(R.id.actualExecuteLayout));
            View flightOutRate3 = view.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate3, "itemView.flightOutRate");
            outSlots.add(flightOutRate3.findViewById(R.id.normalInLayout));
            View flightOutRate4 = view.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate4, "itemView.flightOutRate");
            outSlots.add(flightOutRate4.findViewById(R.id.delayInLayout));
        }

        /**
         * Returns the live list built in the constructor; bind indexes into it directly.
         */
        public final ArrayList<View> getInItemViews() {
            return this.inItemViews;
        }

        public final ArrayList<View> getOutItemViews() {
            return this.outItemViews;
        }
    }

    /**
     * Item lists of any length are accepted, but only as many items as there are slots (four) are
     * drawn. A null inModel or outModel leaves that panel untouched, so a recycled holder still
     * shows what its previous bind set.
     */
    protected void bind(ImplementationStatusViewHolder viewHolder, ExecuteConditionHomeModel item) {
        Context context = viewHolder.itemView.getContext();

        ExecuteConditionHomeModel.ChildModel inModel = item.getInModel();

        // A new listener replaces the old one on every bind. It reads dateType and statusColor
        // when tapped, not when bound.
        View view = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");

        ((TextView)view.findViewById(R.id.btnDetail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String description = viewHolder.itemView.toString();
                System.out.println(description);
                // dateType and statusColor are read at the moment of the tap, and the activity is
                // started from the item view's context.
                context.startActivity(ExecuteConditionActivity.Companion.createIntent(context, dateType, statusColor));
            }
        });
        if (inModel != null) {
            View view2 = viewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
            // The progress is parsePercent of the chart value cast to int, which truncates: a
            // parsed 87.6 becomes progress 87. The text beside the bar shows the chart value as it
            // is.
            View flightInRate = view2.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate, "holder.itemView.flightInRate");
            ((ProgressBar) flightInRate.findViewById(R.id.progressBar)).setProgress((int) GeneralUtils.parsePercent(inModel.getChart().getValue()).floatValue());
            View view3 = viewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
            View flightInRate2 = view3.findViewById(R.id.flightInRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightInRate2, "holder.itemView.flightInRate");
            TextView tvProcess = (TextView) flightInRate2.findViewById(R.id.tvProcess);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvProcess, "holder.itemView.flightInRate.tvProcess");
            tvProcess.setText(GeneralUtils.getValueOrNoData(inModel.getChart().getValue()));
            // i is the zero-based item index and selects the slot. It could go negative only after
            // int overflow, in which case the guard throws.
            int i = 0;
            Iterator<ExecuteConditionHomeModel.ItemModel> it = inModel.getItem().iterator();
            while (it.hasNext()) {
                int index = i+1;
                if ( i < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                ExecuteConditionHomeModel.ItemModel itemModel = it.next();
                // The value is shown as the number and the name as the status label.
                int status_total = itemModel.getValue();
                String status = itemModel.getName();
                View view4;

                // Bounds the write to existing slots. With five items, items 0–3 fill plan,
                // actual, normal and delay, and item 4 is skipped. With two items, slots 2 and 3
                // keep their previous text.
                if (viewHolder.getInItemViews().size() > i) {
                    view4 = viewHolder.getInItemViews().get(i);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view4, "holder.mInItemViews[index]");
                    TextView status_num = (TextView) view4.findViewById(R.id.status_num);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(status_num, "holder.mInItemViews[index].status_num");
                    // The int value becomes text directly, so 12 shows as "12"; only the name goes
                    // through getValueOrNoData.
                    status_num.setText(String.valueOf(status_total));
                    View inItemView = viewHolder.getInItemViews().get(i);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(inItemView, "holder.mInItemViews[index]");
                    TextView status2 = (TextView) inItemView.findViewById(R.id.status);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(status2, "holder.mInItemViews[index].status");
                    status2.setText(GeneralUtils.getValueOrNoData(status));
                }
                i = index;
            }
        }

        // The outbound panel is filled the same way as the inbound one. In addition, its bar gets
        // the green progress drawable and its percent text is coloured green_00c97c, while the
        // inbound panel keeps its layout defaults.
        ExecuteConditionHomeModel.ChildModel outModel = item.getOutModel();
        if(outModel != null){
            View view2 = viewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
            View flightOutRate = view2.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate, "holder.itemView.flightOutRate");
            ((ProgressBar) flightOutRate.findViewById(R.id.progressBar)).setProgress((int) GeneralUtils.parsePercent(outModel.getChart().getValue()).floatValue());
            View view3 = viewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view3, "holder.itemView");
            View flightOutRate2 = view3.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate2, "holder.itemView.flightOutRate");
            ProgressBar progressBar = (ProgressBar) flightOutRate2.findViewById(R.id.progressBar);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "holder.itemView.flightOutRate.progressBar");
            progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progressbar_green_and_gray));
            View view4 = viewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
            View flightOutRate3 = view4.findViewById(R.id.flightOutRate);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(flightOutRate3, "holder.itemView.flightOutRate");
            TextView tvProcess = (TextView) flightOutRate3.findViewById(R.id.tvProcess);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(tvProcess, "holder.itemView.flightOutRate.tvProcess");
            // view4 is itemView, so the next line colours the same outbound tvProcess that was
            // just filled.
            tvProcess.setText(GeneralUtils.getValueOrNoData(outModel.getChart().getValue()));
            ((TextView) view4.findViewById(R.id.flightOutRate).findViewById(R.id.tvProcess)).setTextColor(context.getResources().getColor(R.color.green_00c97c));
            int i = 0;
            // getItem is iterated as plain objects here, so each element is cast to ItemModel; any
            // other element type throws ClassCastException.
            for (Object o : outModel.getItem()) {
                int index = i + 1;
                if (i < 0) {
                    throw new ArithmeticException("Index overflow has happened.");
                }
                ExecuteConditionHomeModel.ItemModel itemModel = (ExecuteConditionHomeModel.ItemModel) o;
                int status_total = itemModel.getValue();
                String status = itemModel.getName();
                View view5;
                // Same four-slot bound as the inbound loop: extra items are skipped and unused
                // slots keep old text.
                if (viewHolder.getOutItemViews().size() > i) {
                    view5 = viewHolder.getOutItemViews().get(i);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view5, "holder.mOutItemViews[index]");
                    TextView status_num = (TextView) view5.findViewById(R.id.status_num);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(status_num, "holder.mOutItemViews[index].status_num");
                    status_num.setText(String.valueOf(status_total));
                    View outItemView = viewHolder.getOutItemViews().get(i);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(outItemView, "holder.mOutItemViews[index]");
                    TextView status2 = (TextView) outItemView.findViewById(R.id.status);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(status2, "holder.mOutItemViews[index].status");
                    status2.setText(GeneralUtils.getValueOrNoData(status));
                }
                i = index;
            }
        }
    }

    /**
     * Inflates item_implementation_status without attaching it; the holder constructor then wires
     * the panels.
     */
    protected ImplementationStatusAdapter.ImplementationStatusViewHolder createHolder(LayoutInflater inflater, ViewGroup parent){
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parent, "parent");
        View rootView = inflater.inflate(R.layout.item_implementation_status, parent, false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
        return new ImplementationStatusViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        // Casts assume this binder is registered only for ExecuteConditionHomeModel.
        bind((ImplementationStatusViewHolder) viewHolder, (ExecuteConditionHomeModel) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }
}
