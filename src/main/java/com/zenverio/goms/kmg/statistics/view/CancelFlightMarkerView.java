/*
 * Marker for a cancelled-flight chart that shows the in and out counts at the highlighted x
 * position, read from two lists handed to the constructor; refreshContent fills both TextViews
 * before the superclass redraws.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义标记视图 用于 取消航班统计 视图，显示数据在标记视图上
 */
public class CancelFlightMarkerView extends ChartMarkerView {

    @BindView(R.id.cancel_flight_in)
    TextView cancelFlightIn;
    @BindView(R.id.cancel_flight_out)
    TextView cancelFlightOut;

    List<Integer> inCounts = new ArrayList<>();
    List<Integer> outCounts = new ArrayList<>();
    private float distanceWidth;

    public CancelFlightMarkerView(Context context, List<Integer> in, List<Integer> out) {
        super(context, R.layout.layout_statistic_markerview_cancel_flight);
        // Binding must follow super, which inflates the layout holding both TextViews; the lists
        // passed in replace the empty defaults by reference, so later changes to them show on the
        // next refresh.
        ButterKnife.bind(this);
        inCounts = in;
        outCounts = out;
    }

    public float getDistanceWidth() {
        return distanceWidth;
    }

    public void setDistanceWidth(float distanceWidth) {
        this.distanceWidth = distanceWidth;
    }

    @Override
    public MPPointF getOffset() {
        // Places the marker a sixteenth of the chart width right of the point, with its bottom
        // edge level with the point.
        MPPointF offset = new MPPointF(getChartView().getWidth() / 16, -getHeight());
        return offset;
    }

    //向右偏移量
    @Override
    public MPPointF getOffsetRight() {
        MPPointF offset = new MPPointF(-getWidth() - getChartView().getWidth() / 16, -getHeight());
        return offset;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x is truncated to an index into both lists, so x values must run from 0 to
        // size-1 of each list.
        cancelFlightIn.setText(inCounts.get((int) e.getX()) + "");
        cancelFlightOut.setText(outCounts.get((int) e.getX()) + "");
        super.refreshContent(e, highlight);
    }

}
