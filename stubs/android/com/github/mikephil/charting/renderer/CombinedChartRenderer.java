// Stand-in for MPAndroidChart (com.github.mikephil.charting): CombinedChartRenderer, draws the bar and line parts of a combined chart in the chart's draw order.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    private final CombinedChart chart;
    private final BarChartRenderer barRenderer;
    private final LineChartRenderer lineRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        barRenderer = new BarChartRenderer(chart, animator, viewPortHandler);
        lineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }

    /** The renderers of the parts present, in draw order. */
    private List<DataRenderer> renderers() {
        List<DataRenderer> list = new ArrayList<>();
        // Only bar and line parts are drawn in this stub, while MPAndroidChart also draws bubble,
        // candle and scatter parts.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR && chart.getBarData() != null) list.add(barRenderer);
            if (order == CombinedChart.DrawOrder.LINE && chart.getLineData() != null) list.add(lineRenderer);
        }
        return list;
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : renderers()) r.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer r : renderers()) r.drawValues(c);
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer r : renderers()) r.drawExtras(c);
    }

    /** Each part gets the highlights that point into it. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CombinedData data = chart.getData();
        if (data == null) return;
        for (DataRenderer r : renderers()) {
            Object part = r == barRenderer ? data.getBarData() : data.getLineData();
            int dataIndex = data.getAllData().indexOf(part);
            List<Highlight> mine = new ArrayList<>();
            for (Highlight h : indices) if (h.getDataIndex() == dataIndex) mine.add(h);
            r.drawHighlighted(c, mine.toArray(new Highlight[0]));
        }
    }
}
