/*
 * MarkerView that flips to the left of the point when, drawn with its normal offset, it would run
 * past the chart's right edge.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * 图表 Marker: 放在点的右侧(getOffset), 右侧放不下时改放左侧(getOffsetRight)
 */
public class ChartMarkerView extends MarkerView {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    /**
     * 点靠近图表右边缘时使用的偏移
     */
    public MPPointF getOffsetRight() {
        // An x of -width puts the marker's right edge on the point; y keeps the normal offset.
        return new MPPointF(-getWidth(), getOffset().y);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        Chart chart = getChartView();
        // Example: chart 500 px wide, point at x 450, offset x 0, marker 100 px wide; 550 > 500,
        // so the left-side offset is used.
        if (chart != null && posX + getOffset().x + getWidth() > chart.getWidth()) {
            MPPointF right = getOffsetRight();
            // If that offset would push the top above the chart, y becomes -posY so that the
            // marker starts at the top edge.
            return new MPPointF(right.x, posY + right.y < 0 ? -posY : right.y);
        }
        return super.getOffsetForDrawingAtPoint(posX, posY);
    }
}
