// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarEntry, a bar or a stack of bar segments.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    /** A stacked bar; its y is the sum of the segments. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        yVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }

    public float[] getYVals() {
        return yVals;
    }

    public boolean isStacked() {
        return yVals != null;
    }

    /** Lowest and highest point the bar reaches (stacked: negatives down, positives up from 0). */
    float[] range() {
        if (yVals == null) return new float[]{Math.min(0, getY()), Math.max(0, getY())};
        float neg = 0, pos = 0;
        for (float v : yVals) {
            if (v < 0) neg += v;
            else pos += v;
        }
        return new float[]{neg, pos};
    }
}
