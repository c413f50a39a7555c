// Stand-in for MPAndroidChart (com.github.mikephil.charting): PieChartRenderer, draws the slices, the hole, the centre text and the values of a pie.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Start angle and sweep of each slice, after the rotation and the y animation. */
    private float[][] angles(IPieDataSet set, float sum) {
        float[][] a = new float[set.getEntryCount()][2];
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < a.length; i++) {
            float sweep = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * mAnimator.getPhaseY();
            a[i][0] = angle;
            a[i][1] = sweep;
            angle += sweep;
        }
        return a;
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || !set.isVisible()) return;
        RectF box = mChart.getCircleBox();
        float[][] a = angles(set, data.getYValueSum());
        float space = set.getSliceSpace();
        for (int i = 0; i < a.length; i++) {
            if (a[i][1] <= 0) continue;
            mRenderPaint.setColor(set.getColor(i));
            // The slice space is used as degrees of sweep here, whereas MPAndroidChart treats it
            // as a gap in dp between slices.
            float gap = a[i][1] > space ? space : 0;
            c.drawArc(box, a[i][0] + gap / 2f, a[i][1] - gap, true, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) return;
        boolean values = set.isDrawValuesEnabled(), labels = mChart.isDrawEntryLabelsEnabled();
        if (!values && !labels) return;
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        float labelRadius = mChart.isDrawHoleEnabled() ? radius * (1f + mChart.getHoleRadius() / 100f) / 2f : radius * 0.7f;
        float sum = data.getYValueSum();
        float[][] a = angles(set, sum);
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        labelPaint.setColor(mChart.getEntryLabelColor());
        labelPaint.setTextSize(mValuePaint.getTextSize());
        for (int i = 0; i < a.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(a[i][0] + a[i][1] / 2f);
            float x = box.centerX() + (float) (labelRadius * Math.cos(mid));
            float y = box.centerY() + (float) (labelRadius * Math.sin(mid));
            float v = mChart.isUsePercentValuesEnabled() && sum != 0 ? Math.abs(e.getY()) / sum * 100f : e.getY();
            if (values) c.drawText(set.getValueFormatter().getFormattedValue(v, e, 0, mViewPortHandler), x, y, mValuePaint);
            if (labels && e.getLabel() != null) c.drawText(e.getLabel(), x, y + labelPaint.getTextSize() * 1.2f, labelPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f;
        if (mChart.isDrawHoleEnabled()) {
            holePaint.setColor(mChart.getTransparentCircleColor());
            holePaint.setAlpha(mChart.getTransparentCircleAlpha());
            c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getTransparentCircleRadius() / 100f, holePaint);
            holePaint.setColor(mChart.getHoleColor());
            holePaint.setAlpha(255);
            c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getHoleRadius() / 100f, holePaint);
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && text != null) {
            labelPaint.setColor(mChart.getCenterTextColor());
            labelPaint.setTextSize(mChart.getCenterTextSize());
            String[] lines = text.toString().split("\n");
            float lineHeight = labelPaint.getTextSize() * 1.2f;
            float y = box.centerY() - lineHeight * (lines.length - 1) / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f;
            for (String line : lines) {
                c.drawText(line, box.centerX(), y, labelPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        PieData data = mChart.getData();
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) return;
        RectF box = mChart.getCircleBox();
        float shift = Utils.convertDpToPixel(set.getSelectionShift());
        RectF outer = new RectF(box.left - shift, box.top - shift, box.right + shift, box.bottom + shift);
        float[][] a = angles(set, data.getYValueSum());
        for (Highlight h : indices) {
            int i = (int) h.getX();
            if (i < 0 || i >= a.length) continue;
            mRenderPaint.setColor(set.getColor(i));
            c.drawArc(outer, a[i][0], a[i][1], true, mRenderPaint);
            double mid = Math.toRadians(a[i][0] + a[i][1] / 2f);
            h.setDraw(box.centerX() + (float) (outer.width() / 2f * Math.cos(mid)), box.centerY() + (float) (outer.height() / 2f * Math.sin(mid)));
        }
    }
}
