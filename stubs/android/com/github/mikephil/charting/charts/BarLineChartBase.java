// Stand-in for MPAndroidChart (com.github.mikephil.charting): BarLineChartBase, a chart with an x axis and two y axes: grid, labels, limit lines, a scrollable x window.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean autoScaleMinMax;
    private int maxVisibleCount = 100;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float lowX = Float.NaN;
    private float lastDragX;
    private ValueAnimator moveAnimator;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mHighlighter = new ChartHighlighter<>(this);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    @Override
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setHighlighter(ChartHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    /**
     * The scale, pinch-zoom and double-tap flags are only stored in this stub, and no gesture ever
     * zooms it, whereas MPAndroidChart zooms on pinch and double tap when these are enabled.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        invalidate();
    }

    /** The width of the x window shown. */
    public float getVisibleXRange() {
        float range = mXAxis.mAxisRange;
        return Math.max(Math.min(range, visibleXRangeMaximum), Math.min(range, visibleXRangeMinimum));
    }

    private float clampLowX(float x) {
        float max = mXAxis.mAxisMaximum - getVisibleXRange();
        return Math.max(mXAxis.mAxisMinimum, Math.min(x, max));
    }

    @Override
    public float getLowestVisibleX() {
        return clampLowX(Float.isNaN(lowX) ? mXAxis.mAxisMinimum : lowX);
    }

    @Override
    public float getHighestVisibleX() {
        return getLowestVisibleX() + getVisibleXRange();
    }

    /** Scrolls so that the x window starts at the given value. */
    public void moveViewToX(float xValue) {
        lowX = xValue;
        invalidate();
    }

    /**
     * The y value and axis are ignored here and only x moves. MPAndroidChart's moveViewToAnimated
     * also centres the view vertically on the y value.
     */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        if (moveAnimator != null) moveAnimator.cancel();
        moveAnimator = ValueAnimator.ofFloat(getLowestVisibleX(), xValue);
        moveAnimator.setDuration(duration);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveViewToX((Float) animation.getAnimatedValue());
            }
        });
        moveAnimator.start();
    }

    public void fitScreen() {
        visibleXRangeMaximum = Float.MAX_VALUE;
        lowX = Float.NaN;
        invalidate();
    }

    @Override
    protected void onDrag(MotionEvent event) {
        // Dragging here scrolls only along x and stops the moment the finger lifts, whereas
        // MPAndroidChart also drags along y when zoomed and by default keeps the chart sliding
        // with deceleration after release.
        if (!dragEnabled || getVisibleXRange() >= mXAxis.mAxisRange) return;
        if (event.getHistorySize() == 0 && lastDragX == 0) lastDragX = event.getX();
        float dx = event.getX() - (event.getHistorySize() > 0 ? event.getHistoricalX(0) : lastDragX);
        lastDragX = event.getX();
        float perPixel = getVisibleXRange() / Math.max(1f, mViewPortHandler.contentWidth());
        lowX = clampLowX(getLowestVisibleX() - dx * perPixel);
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) lastDragX = event.getX();
        return super.onTouchEvent(event);
    }

    private boolean labelsOutside(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled() && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
    }

    private float maxLabelWidth(YAxis axis) {
        axisPaint.setTextSize(axis.getTextSize());
        float w = 0;
        for (int i = 0; i < axis.mEntries.length; i++) w = Math.max(w, axisPaint.measureText(axis.getFormattedLabel(i)));
        return w;
    }

    /** Works out the content rectangle from the axis labels, the legend and the extra offsets. */
    protected void calculateOffsets() {
        mAxisLeft.computeEntries(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeEntries(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        float min = Utils.convertDpToPixel(10f);
        float left = labelsOutside(mAxisLeft) ? maxLabelWidth(mAxisLeft) + Utils.convertDpToPixel(6f) : 0;
        float right = labelsOutside(mAxisRight) ? maxLabelWidth(mAxisRight) + Utils.convertDpToPixel(6f) : 0;
        float top = 0, bottom = 0;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = mXAxis.getTextSize() * 1.2f + mXAxis.getYOffset();
            XAxis.XAxisPosition p = mXAxis.getPosition();
            if (p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        float[] legend = legendSpace();
        mViewPortHandler.restrainViewPort(Math.max(min, left + mExtraLeftOffset), Math.max(min, top + mExtraTopOffset),
                Math.max(min, right + legend[0] + mExtraRightOffset), Math.max(min, bottom + legend[1] + mExtraBottomOffset));
        float lowest = getLowestVisibleX(), range = getVisibleXRange();
        mLeftAxisTransformer.prepareMatrixValuePx(lowest, range, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(lowest, range, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mXAxis.computeEntries(lowest, lowest + range);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        // autoScaleMinMax here recomputes the axes from all data, not from the entries in view as
        // MPAndroidChart does, so y ranges never follow the visible x window.
        if (autoScaleMinMax || mXAxis.mAxisRange == 0) calcMinMax();
        calculateOffsets();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        drawGrid(canvas, mAxisLeft);
        drawGrid(canvas, mAxisRight);
        drawGrid(canvas, mXAxis);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) mRenderer.drawData(canvas);
        drawLimitLines(canvas, mXAxis);
        drawLimitLines(canvas, mAxisLeft);
        drawLimitLines(canvas, mAxisRight);
        if (mRenderer != null) {
            if (valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            mRenderer.drawExtras(canvas);
        }
        canvas.restoreToCount(save);
        // Values are drawn here while the entry count is at most maxVisibleCount times the data
        // set count. MPAndroidChart requires the count to be below maxVisibleCount times the
        // current x zoom scale.
        if (mRenderer != null && mData.getEntryCount() <= maxVisibleCount * Math.max(1, mData.getDataSetCount())) mRenderer.drawValues(canvas);
        drawLabels(canvas, mAxisLeft);
        drawLabels(canvas, mAxisRight);
        drawLabels(canvas, mXAxis);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void applyLine(int color, float width, android.graphics.PathEffect effect) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(width);
        linePaint.setPathEffect(effect);
    }

    private void drawGrid(Canvas c, AxisBase axis) {
        if (!axis.isEnabled()) return;
        float l = mViewPortHandler.contentLeft(), r = mViewPortHandler.contentRight();
        float t = mViewPortHandler.contentTop(), b = mViewPortHandler.contentBottom();
        if (axis.isDrawGridLinesEnabled()) {
            applyLine(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
            for (float v : axis.mEntries) {
                if (axis instanceof YAxis) {
                    float y = getTransformer(((YAxis) axis).getAxisDependency()).pixelY(v);
                    c.drawLine(l, y, r, y, linePaint);
                } else {
                    float x = mLeftAxisTransformer.pixelX(v);
                    c.drawLine(x, t, x, b, linePaint);
                }
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            applyLine(axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
            if (axis == mAxisLeft) c.drawLine(l, t, l, b, linePaint);
            else if (axis == mAxisRight) c.drawLine(r, t, r, b, linePaint);
            else {
                XAxis.XAxisPosition p = mXAxis.getPosition();
                if (p != XAxis.XAxisPosition.TOP && p != XAxis.XAxisPosition.TOP_INSIDE) c.drawLine(l, b, r, b, linePaint);
                if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) c.drawLine(l, t, r, t, linePaint);
            }
        }
    }

    private void drawLimitLines(Canvas c, AxisBase axis) {
        float l = mViewPortHandler.contentLeft(), r = mViewPortHandler.contentRight();
        float t = mViewPortHandler.contentTop(), b = mViewPortHandler.contentBottom();
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            applyLine(line.getLineColor(), line.getLineWidth(), line.getDashPathEffect());
            axisPaint.setColor(line.getTextColor());
            axisPaint.setTextSize(line.getTextSize());
            String label = line.getLabel();
            boolean hasLabel = label != null && !label.isEmpty();
            LimitLine.LimitLabelPosition pos = line.getLabelPosition();
            boolean right = pos == LimitLine.LimitLabelPosition.RIGHT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean top = pos == LimitLine.LimitLabelPosition.LEFT_TOP || pos == LimitLine.LimitLabelPosition.RIGHT_TOP;
            if (axis instanceof YAxis) {
                float y = getTransformer(((YAxis) axis).getAxisDependency()).pixelY(line.getLimit());
                c.drawLine(l, y, r, y, linePaint);
                if (hasLabel) {
                    axisPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float ty = top ? y - line.getYOffset() : y + line.getYOffset() + line.getTextSize();
                    c.drawText(label, right ? r - line.getXOffset() : l + line.getXOffset(), ty, axisPaint);
                }
            } else {
                float x = mLeftAxisTransformer.pixelX(line.getLimit());
                c.drawLine(x, t, x, b, linePaint);
                if (hasLabel) {
                    axisPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    float tx = right ? x + line.getXOffset() : x - line.getXOffset();
                    c.drawText(label, tx, top ? t + line.getTextSize() + line.getYOffset() : b - line.getYOffset(), axisPaint);
                }
            }
        }
    }

    private void drawLabels(Canvas c, AxisBase axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        axisPaint.setTextSize(axis.getTextSize());
        axisPaint.setColor(axis.getTextColor());
        axisPaint.setTypeface(axis.getTypeface());
        if (axis instanceof YAxis) {
            YAxis y = (YAxis) axis;
            boolean inside = y.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
            boolean left = y.getAxisDependency() == YAxis.AxisDependency.LEFT;
            float gap = Utils.convertDpToPixel(4f) + y.getXOffset();
            float x = left ? (inside ? mViewPortHandler.contentLeft() + gap : mViewPortHandler.contentLeft() - gap)
                    : (inside ? mViewPortHandler.contentRight() - gap : mViewPortHandler.contentRight() + gap);
            axisPaint.setTextAlign(left != inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Transformer t = getTransformer(y.getAxisDependency());
            for (int i = 0; i < y.mEntries.length; i++) {
                float py = t.pixelY(y.mEntries[i]) + (inside ? -y.getYOffset() : axis.getTextSize() / 3f);
                c.drawText(y.getFormattedLabel(i), x, py, axisPaint);
            }
            return;
        }
        XAxis.XAxisPosition p = mXAxis.getPosition();
        axisPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float px = mLeftAxisTransformer.pixelX(mXAxis.mEntries[i]);
            if (px < mViewPortHandler.contentLeft() - 1 || px > mViewPortHandler.contentRight() + 1) continue;
            String text = mXAxis.getFormattedLabel(i);
            if (p != XAxis.XAxisPosition.TOP && p != XAxis.XAxisPosition.TOP_INSIDE) {
                float y = p == XAxis.XAxisPosition.BOTTOM_INSIDE ? mViewPortHandler.contentBottom() - mXAxis.getYOffset()
                        : mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mXAxis.getTextSize();
                c.drawText(text, px, y, axisPaint);
            }
            if (p == XAxis.XAxisPosition.TOP || p == XAxis.XAxisPosition.TOP_INSIDE || p == XAxis.XAxisPosition.BOTH_SIDED) {
                float y = p == XAxis.XAxisPosition.TOP_INSIDE ? mViewPortHandler.contentTop() + mXAxis.getYOffset() + mXAxis.getTextSize()
                        : mViewPortHandler.contentTop() - mXAxis.getYOffset();
                c.drawText(text, px, y, axisPaint);
            }
        }
    }
}
