/*
 * Marker popup for a stand-occupancy chart showing outbound and inbound flight counts and actual
 * and planned occupancy for the highlighted x. The superclass inflates the layout, ButterKnife
 * binds its text views, and refreshContent fills them from the StandUseBean passed at
 * construction.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.data.ModelResourceUse;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class PositionOccupiedMarkerView extends ChartMarkerView {

    @BindView(R.id.flight_out)
    TextView flightOut;
    @BindView(R.id.flight_in)
    TextView flightIn;
    @BindView(R.id.actual_occupancy)
    TextView actualOccupancy;
    @BindView(R.id.estimate_occupancy)
    TextView estimateOccupancy;

    ModelResourceUse.StandUseBean standUse;

    public PositionOccupiedMarkerView(Context context, ModelResourceUse.StandUseBean standUse) {
        super(context, R.layout.layout_statistic_markerview_position_occupied);
        this.standUse = standUse;
        ButterKnife.bind(this);
    }

    @Override
    public MPPointF getOffset() {
        // Places the marker above the point and one sixteenth of the chart width to its right;
        // getOffsetRight mirrors this to the left.
        return new MPPointF(getChartView().getWidth() / 16, -getHeight());
    }

    @Override
    public MPPointF getOffsetRight() {
        return new MPPointF(-getWidth() - getChartView().getWidth() / 16, -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x is truncated and used as an index into the parking-hours array, so x
        // values must be valid indexes there.
        int position = (int) e.getX();

        flightOut.setText(standUse.getParking_hours().getArray().get(position).getOut() + "");
        flightIn.setText(standUse.getParking_hours().getArray().get(position).getIn() + "");
        actualOccupancy.setText("：" + standUse.getParking_hours().getArray().get(position).getActual());
        estimateOccupancy.setText("：" + standUse.getParking_hours().getArray().get(position).getPlan());
        super.refreshContent(e, highlight);
    }
}
