/*
 * Binds the chart item of the airport normal-rate screen. It labels and tints four legend blocks,
 * each with a top and a bottom marker and text, then hands the model and the binder's chart type
 * to AirportNormalRateCombinedChart.bindModel. The chart type is binder-wide state, set through
 * setChartType and read only at bind time, so a change appears only after the item is bound again.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.AirportNormalRateModel;
import com.zenverio.goms.kmg.statistics.view.AirportNormalRateCombinedChart;

public class AirportChartAdapter extends ItemViewBinder<AirportNormalRateModel.ChartModel, AirportChartAdapter.AirportChartHolder> {
    /**
     * Shared by every item this binder draws, and stays 0 until setChartType is called.
     */
    private int chartType;

    @Override
    protected AirportChartHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.item_airport_normal_rate_chart, parent, false);
        return new AirportChartHolder(itemView);
    }

    /**
     * This only stores the value and triggers no rebind, so the adapter has to be notified
     * afterwards for the chart to redraw with the new type.
     */
    public final void setChartType(int chartType) {
        this.chartType = chartType;
    }

    @Override
    protected void onBindViewHolder(AirportChartHolder holder, AirportNormalRateModel.ChartModel model) {
        Context context = holder.itemView.getContext();
        // Each legend container holds children with the same ids (tvTop, imgTop, tvBottom,
        // imgBottom), so each lookup goes through the container first to reach the right copy.
        TextView legend1Top = (TextView) holder.itemView.findViewById(R.id.legend_1).findViewById(R.id.tvTop);
        legend1Top.setText(context.getString(R.string.execute_flight));
        ((ImageView) holder.itemView.findViewById(R.id.legend_1).findViewById(R.id.imgBottom)).setColorFilter(context.getResources().getColor(R.color.yellow_FFA100));
        TextView legend1Bottom = (TextView) holder.itemView.findViewById(R.id.legend_1).findViewById(R.id.tvBottom);
        legend1Bottom.setText(context.getString(R.string.delay_24hour));
        ((ImageView) holder.itemView.findViewById(R.id.legend_2).findViewById(R.id.imgTop)).setColorFilter(context.getResources().getColor(R.color.blue_9ed8ff));
        TextView legend2Top = (TextView) holder.itemView.findViewById(R.id.legend_2).findViewById(R.id.tvTop);
        legend2Top.setText(context.getString(R.string.plan_flight));
        ((ImageView) holder.itemView.findViewById(R.id.legend_2).findViewById(R.id.imgBottom)).setColorFilter(context.getResources().getColor(R.color.red_f96300));
        TextView legend2Bottom = (TextView) holder.itemView.findViewById(R.id.legend_2).findViewById(R.id.tvBottom);
        legend2Bottom.setText(context.getString(R.string.delay_4h));
        ((ImageView) holder.itemView.findViewById(R.id.legend_3).findViewById(R.id.imgTop)).setColorFilter(context.getResources().getColor(R.color.yellow_FFEC67));
        TextView legend3Top = (TextView) holder.itemView.findViewById(R.id.legend_3).findViewById(R.id.tvTop);
        legend3Top.setText(context.getString(R.string.delay_1hour));
        ((ImageView) holder.itemView.findViewById(R.id.legend_3).findViewById(R.id.imgBottom)).setColorFilter(context.getResources().getColor(R.color.red_CC0019));
        TextView legend3Bottom = (TextView) holder.itemView.findViewById(R.id.legend_3).findViewById(R.id.tvBottom);
        legend3Bottom.setText(context.getString(R.string.cancel_the_flight));
        ((ImageView) holder.itemView.findViewById(R.id.legend_4).findViewById(R.id.imgTop)).setColorFilter(context.getResources().getColor(R.color.yellow_FFCB5C));
        TextView legend4Top = (TextView) holder.itemView.findViewById(R.id.legend_4).findViewById(R.id.tvTop);
        legend4Top.setText(context.getString(R.string.delay_12hour));
        ((ImageView) holder.itemView.findViewById(R.id.legend_4).findViewById(R.id.imgBottom)).setImageResource(R.drawable.ic_note_linecircle);
        ((ImageView) holder.itemView.findViewById(R.id.legend_4).findViewById(R.id.imgBottom)).setColorFilter(context.getResources().getColor(R.color.green_00c97c));
        TextView legend4Bottom = (TextView) holder.itemView.findViewById(R.id.legend_4).findViewById(R.id.tvBottom);
        legend4Bottom.setText(context.getString(R.string.normal_rate));
        ((AirportNormalRateCombinedChart) holder.itemView.findViewById(R.id.chart)).bindModel(model, chartType);
    }

    public static final class AirportChartHolder extends RecyclerView.ViewHolder {
        public AirportChartHolder(View itemView) {
            super(itemView);
        }
    }

}
