// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarChartRenderer, draws bars (stacked segments each in its colour), shadows and values.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected Paint mShadowPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mShadowPaint = new Paint();
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
    }

    /** The rectangle of a bar from y1 to y2 (values) around x. */
    protected RectF barRect(Transformer t, float x, float y1, float y2, float barWidth) {
        float phase = mAnimator.getPhaseY();
        RectF r = new RectF(t.pixelX(x - barWidth / 2f), t.pixelY(Math.max(y1, y2) * phase),
                t.pixelX(x + barWidth / 2f), t.pixelY(Math.min(y1, y2) * phase));
        return r;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        for (IBarDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, data.getBarWidth());
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet set, float barWidth) {
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        int segment = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry e = set.getEntryForIndex(i);
            // The shadow here is always light grey, whereas MPAndroidChart colours it with the
            // data set's bar shadow colour.
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(t.pixelX(e.getX() - barWidth / 2f), mViewPortHandler.contentTop(),
                        t.pixelX(e.getX() + barWidth / 2f), mViewPortHandler.contentBottom(), mShadowPaint);
            }
            float[] vals = e.getYVals();
            if (vals == null) {
                mRenderPaint.setColor(set.getColor(i));
                c.drawRect(barRect(t, e.getX(), 0f, e.getY(), barWidth), mRenderPaint);
                continue;
            }
            float neg = 0, pos = 0;
            for (float v : vals) {
                float from = v < 0 ? neg : pos;
                if (v < 0) neg += v;
                else pos += v;
                mRenderPaint.setColor(set.getColor(segment++));
                c.drawRect(barRect(t, e.getX(), from, from + v, barWidth), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        float gap = Utils.convertDpToPixel(4.5f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = t.pixelX(e.getX());
                if (x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()) continue;
                float[] vals = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float neg = 0, pos = 0;
                for (float v : vals) {
                    float top = v < 0 ? neg + v : pos + v;
                    if (v < 0) neg += v;
                    else pos += v;
                    float y = t.pixelY(top * mAnimator.getPhaseY());
                    boolean above = mChart.isDrawValueAboveBarEnabled() == (v >= 0);
                    float ty = above ? y - gap : y + gap + mValuePaint.getTextSize();
                    c.drawText(set.getValueFormatter().getFormattedValue(v, e, s, mViewPortHandler), x, ty, mValuePaint);
                }
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        // This stub paints every highlight black at alpha 120, unlike MPAndroidChart, which takes
        // the colour and alpha from the data set.
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setAlpha(120);
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e == null) continue;
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float[] r;
            if (e.getYVals() != null && h.getStackIndex() >= 0 && !mChart.isHighlightFullBarEnabled()) {
                r = segment(e.getYVals(), h.getStackIndex());
            } else {
                float neg = 0, pos = 0;
                for (float v : e.getYVals() != null ? e.getYVals() : new float[]{e.getY()}) {
                    if (v < 0) neg += v;
                    else pos += v;
                }
                r = new float[]{neg, pos};
            }
            RectF rect = barRect(t, e.getX(), r[0], r[1], data.getBarWidth());
            h.setDraw(rect.centerX(), rect.top);
            c.drawRect(rect, p);
        }
    }

    private static float[] segment(float[] vals, int index) {
        float neg = 0, pos = 0;
        for (int i = 0; i < vals.length; i++) {
            float from = vals[i] < 0 ? neg : pos;
            if (vals[i] < 0) neg += vals[i];
            else pos += vals[i];
            if (i == index) return new float[]{Math.min(from, from + vals[i]), Math.max(from, from + vals[i])};
        }
        return new float[]{0, 0};
    }
}
