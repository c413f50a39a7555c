// Stand-in for MPAndroidChart (com.github.mikephil.charting): ChartHighlighter, finds the entry nearest to a touch on a chart with axes.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements IHighlighter {
    protected T mChart;

    public ChartHighlighter(T chart) {
        mChart = chart;
    }

    /** The sub data to search: the chart's data, or each part of combined data. */
    protected List<ChartData> dataParts() {
        List<ChartData> parts = new ArrayList<>();
        ChartData data = mChart.getData();
        if (data instanceof CombinedData) parts.addAll(((CombinedData) data).getAllData());
        else if (data != null) parts.add(data);
        return parts;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        float xVal = mChart.getTransformer(YAxis.AxisDependency.LEFT).valueX(x);
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        boolean combined = mChart.getData() instanceof CombinedData;
        List<ChartData> parts = dataParts();
        for (int d = 0; d < parts.size(); d++) {
            List<?> sets = parts.get(d).getDataSets();
            for (int i = 0; i < sets.size(); i++) {
                IDataSet<Entry> set = (IDataSet<Entry>) sets.get(i);
                if (!set.isVisible() || !set.isHighlightEnabled()) continue;
                Entry e = set.getEntryForXValue(xVal, Float.NaN);
                if (e == null) continue;
                Transformer t = mChart.getTransformer(set.getAxisDependency());
                float px = t.pixelX(e.getX()), py = t.pixelY(e.getY());
                float dx = Math.abs(e.getX() - xVal), dy = Math.abs(py - y);
                // No maximum distance applies, so any visible entry can be chosen however far it
                // is from the touch; the library discards candidates beyond the chart's maximum
                // highlight distance.
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), px, py, i, set.getAxisDependency());
                    best.setDataIndex(combined ? d : -1);
                }
            }
        }
        return best;
    }
}
