/*
 * Binds one runway to a row with two wind charts, one for each side (left and right), plus up to
 * five RVR name and time slots. String fields from the model go through the GeneralUtils
 * safe-parse helpers before they reach RunwayWindView.setWind. The holder collects the five RVR
 * layouts once, when it is created, so each bind only fills those layouts and shows or hides them.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.RunwayModel;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.custom.RotateTextView;
import com.zenverio.goms.kmg.view.custom.RunwayWindView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public final class RunwayChartAdapter
        extends ItemViewBinder<com.zenverio.goms.kmg.statistics.data.RunwayModel.ChartItemModel, com.zenverio.goms.kmg.statistics.adapter.RunwayChartAdapter.RunwayChartHolder> {

    @Override
    protected RunwayChartHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_runway_chart, parent, false);
        return new RunwayChartHolder(view);
    }

    @Override
    protected void onBindViewHolder(RunwayChartHolder holder, RunwayModel.ChartItemModel model) {

        // region: 跑道号码
        RotateTextView tvLeftRunwayNum = (RotateTextView) holder.itemView.findViewById(R.id.tvLeftRunwayNum);
        tvLeftRunwayNum.setText(GeneralUtils.getValueOrNoData(model.getL_name()));

        RotateTextView tvRightRunwayNum = (RotateTextView) holder.itemView.findViewById(R.id.tvRightRunwayNum);
        tvRightRunwayNum.setText(GeneralUtils.getValueOrNoData(model.getR_name()));
        // endregion

        float leftSpeed = Float.parseFloat(GeneralUtils.formatOneDecimal(GeneralUtils.safeParseFloat(model.getL_wind_speed()).doubleValue()));
        float rightSpeed = Float.parseFloat(GeneralUtils.formatOneDecimal(GeneralUtils.safeParseFloat(model.getR_wind_speed()).doubleValue()));

        ((RunwayWindView) holder.itemView.findViewById(R.id.leftChart)).setWind(GeneralUtils.safeParseInteger(model.getL_angle()), GeneralUtils.safeParseInteger(model.getL_wind_angle()), leftSpeed);
        ((RunwayWindView) holder.itemView.findViewById(R.id.rightChart)).setWind(GeneralUtils.safeParseInteger(model.getR_angle()), GeneralUtils.safeParseInteger(model.getR_wind_angle()), rightSpeed);

        // Stays 0 when the model has no RVR list, which hides all five slots in the loop below.
        int rvrListSize = 0;

        if (model.getRvr() != null) {
            int i = 0;
            for (RunwayModel.RvrModel rvrModel : model.getRvr()) {
                // index is the zero-based slot; entries after the fifth have no layout and are
                // skipped by the bounds check.
                int index = i++;

                // component1 and component2 are the model's first two properties, used here as the
                // RVR name and time.
                String rvrName = rvrModel.component1();
                String rvrTime = rvrModel.component2();

                if (index < holder.getRvrLayouts().size()) {
                    TextView tvName = (TextView) holder.getRvrLayouts().get(index).findViewById(R.id.tvName);
                    tvName.setText(GeneralUtils.getValueOrNoData(rvrName));

                    TextView tvTime = (TextView) holder.getRvrLayouts().get(index).findViewById(R.id.tvTime);
                    tvTime.setText(GeneralUtils.getValueOrNoData(rvrTime));

                }
            }
            // This is the full list size, not the number of filled slots, so with seven entries
            // all five layouts stay visible.
            rvrListSize = model.getRvr().size();
        }

        int i = 0;
        // Runs on every bind so that slots shown for a longer list on a recycled holder are hidden
        // again: with two entries, slots 0 and 1 show and slots 2 to 4 are GONE.
        for (View layout : holder.getRvrLayouts()) {
            int index = i++;
            layout.setVisibility(index < rvrListSize ? View.VISIBLE : View.GONE);
        }
    }

    public static final class RunwayChartHolder extends RecyclerView.ViewHolder {

        /**
         * The five RVR slots are kept in a fixed order, so list index n maps to rvrLayout_(n+1).
         */
        private final ArrayList<View> rvrLayouts = new ArrayList<>();

        public RunwayChartHolder(View itemView) {
            super(itemView);

            rvrLayouts.add(itemView.findViewById(R.id.rvrLayout_1));
            rvrLayouts.add(itemView.findViewById(R.id.rvrLayout_2));
            rvrLayouts.add(itemView.findViewById(R.id.rvrLayout_3));
            rvrLayouts.add(itemView.findViewById(R.id.rvrLayout_4));
            rvrLayouts.add(itemView.findViewById(R.id.rvrLayout_5));
        }

        public final ArrayList<View> getRvrLayouts() {
            return rvrLayouts;
        }
    }
}
