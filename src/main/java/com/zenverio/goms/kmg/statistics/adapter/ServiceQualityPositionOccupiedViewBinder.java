/*
 * Shows four counts from a service-quality item in one list row: inbound people, outbound people,
 * inbound weight and outbound weight. onCreateViewHolder inflates the row, and the holder
 * constructor lets ButterKnife fill the fields. Each bind then writes the four counts as text.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelServiceQuality;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 机位占用率
 */

public class ServiceQualityPositionOccupiedViewBinder extends ItemViewBinder<ModelServiceQuality.DeadWeightBean, ServiceQualityPositionOccupiedViewBinder.ViewHolder> {


    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_statistic_position_occupied_quality, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ModelServiceQuality.DeadWeightBean item) {
        bindDeadWeight(holder, item);
    }


    protected void bindDeadWeight(ViewHolder holder, ModelServiceQuality.DeadWeightBean deadWeightBean) {
        // A null bean leaves the row untouched, so a recycled holder keeps whatever counts it
        // showed before.
        if (deadWeightBean == null) {
            return;
        }

        // String concatenation turns each count into text. If a getter returns an int, passing it
        // straight to setText would make Android treat it as a string resource id.
        holder.todayInPeople.setText(deadWeightBean.getPeople_count_in() + "");
        holder.todayOutPeople.setText(deadWeightBean.getPeople_count_out() + "");
        holder.todayInBaggage.setText(deadWeightBean.getWeight_count_in() + "");
        holder.todayOutBaggage.setText(deadWeightBean.getWeight_count_out() + "");
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.today_in_people)
        TextView todayInPeople;
        @BindView(R.id.today_out_people)
        TextView todayOutPeople;
        @BindView(R.id.today_in_baggage)
        TextView todayInBaggage;
        @BindView(R.id.today_out_baggage)
        TextView todayOutBaggage;

        /**
         * ButterKnife.bind assigns the four annotated fields from this view before any bind uses
         * them.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
