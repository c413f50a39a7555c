// Stand-in for MPAndroidChart (com.github.mikephil.charting): ChartData, the data sets a chart shows and their bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public void addDataSet(T d) {
        if (d != null) mDataSets.add(d);
    }

    public boolean removeDataSet(T d) {
        return mDataSets.remove(d);
    }

    public void clearValues() {
        mDataSets.clear();
    }

    /** Bounds are read fresh, so data sets changed in place show through. */
    public void notifyDataChanged() {
        for (T set : mDataSets) set.calcMinMax();
    }

    public void calcMinMax() {
        notifyDataChanged();
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += set.getEntryCount();
        return n;
    }

    private float bound(boolean x, boolean min, YAxis.AxisDependency axis) {
        float v = min ? Float.MAX_VALUE : -Float.MAX_VALUE;
        boolean any = false;
        for (T set : mDataSets) {
            if (set.getEntryCount() == 0 || (axis != null && set.getAxisDependency() != axis)) continue;
            any = true;
            float s = x ? (min ? set.getXMin() : set.getXMax()) : (min ? set.getYMin() : set.getYMax());
            v = min ? Math.min(v, s) : Math.max(v, s);
        }
        // When no data set has entries this returns 0, while the library's ChartData keeps its
        // unset bounds (Float.MAX_VALUE for minima, -Float.MAX_VALUE for maxima).
        if (!any) return axis != null ? bound(x, min, null) : 0f;
        return v;
    }

    public float getXMin() {
        return bound(true, true, null);
    }

    public float getXMax() {
        return bound(true, false, null);
    }

    public float getYMin() {
        return bound(false, true, null);
    }

    public float getYMax() {
        return bound(false, false, null);
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return bound(false, true, axis);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return bound(false, false, axis);
    }

    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXValue(h.getX(), h.getY());
    }

    public void setValueFormatter(IValueFormatter f) {
        for (T set : mDataSets) set.setValueFormatter(f);
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) set.setDrawValues(enabled);
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) set.setValueTextSize(size);
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) set.setHighlightEnabled(enabled);
    }
}
