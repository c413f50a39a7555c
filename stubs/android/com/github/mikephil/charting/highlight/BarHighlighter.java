// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarHighlighter, finds the bar (and stack segment) under a touch.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarHighlighter extends ChartHighlighter<BarDataProvider> {
    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight h = super.getHighlight(x, y);
        if (h == null || mChart.getBarData() == null || h.getDataIndex() > 0) return h;
        IDataSet<? extends Entry> set = mChart.getBarData().getDataSetByIndex(h.getDataSetIndex());
        Entry e = set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
        if (!(e instanceof BarEntry) || ((BarEntry) e).getYVals() == null) return h;
        float yVal = mChart.getTransformer(set.getAxisDependency()).valueY(y);
        float[] vals = ((BarEntry) e).getYVals();
        float neg = 0, pos = 0;
        // A touch that lies outside every segment always falls back to the last segment. The
        // library picks the last only when the touch is above the top range, and the first
        // otherwise.
        int stack = vals.length - 1;
        for (int i = 0; i < vals.length; i++) {
            float from = vals[i] < 0 ? neg : pos, to = from + vals[i];
            if (vals[i] < 0) neg = to;
            else pos = to;
            if (yVal >= Math.min(from, to) && yVal <= Math.max(from, to)) {
                stack = i;
                break;
            }
        }
        Highlight s = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), stack, h.getAxis());
        s.setDataIndex(h.getDataIndex());
        return s;
    }
}
