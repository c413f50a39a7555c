// Stand-in for MPAndroidChart (com.github.mikephil.charting): Chart, the view that keeps a chart's data, legend, description, marker and highlights and draws them.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.IHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup implements ChartInterface {
    protected T mData;
    protected XAxis mXAxis;
    protected Description mDescription;
    protected Legend mLegend;
    protected DataRenderer mRenderer;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected IMarker mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected IHighlighter mHighlighter;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDrawMarkers = true;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendPaint;
    private String mNoDataText = "No chart data available.";
    private float dragDecelerationFrictionCoef = 0.9f;
    private float downX, downY;
    private boolean tapCandidate;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) mData.clearValues();
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
    }

    protected abstract void calcMinMax();

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    @Deprecated
    public void setMarkerView(IMarker marker) {
        setMarker(marker);
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public IHighlighter getHighlighter() {
        return mHighlighter;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    /**
     * The coefficient is clamped and stored, but nothing in this stub reads it. In the library, it
     * slows the fling that follows a drag.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) highlightValue(null, callListener);
        else highlightValue(new Highlight(x, dataSetIndex, -1), callListener);
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights the entry (null clears) and tells the listener when asked. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) mSelectionListener.onNothingSelected();
            else mSelectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    public Highlight getHighlightByTouchPoint(float x, float y) {
        return mData == null || mHighlighter == null ? null : mHighlighter.getHighlight(x, y);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Every size is passed on, including zero. The library only sets the viewport's chart
        // dimensions when width and height are both positive and below its size cap.
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * This does nothing, so child views are never laid out. The library's Chart lays out each
     * child view over the whole chart bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** Draws the no-data text when there is no data; subclasses draw the rest. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }

    /** Taps highlight the value under the finger (a second tap on it clears it). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps and slop-limited moves are handled here, with no pinch zoom, fling or
        // double-tap zoom. The library's charts hand their touches to a chart touch listener that
        // supports these gestures.
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                tapCandidate = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) tapCandidate = false;
                onDrag(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (tapCandidate && mHighLightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) highlightValue(null, true);
                    else highlightValue(h, true);
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves during a touch; charts that scroll override it. */
    protected void onDrag(MotionEvent event) {
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) return;
        if (mMarker instanceof MarkerView && ((MarkerView) mMarker).getChartView() == null) ((MarkerView) mMarker).setChartView(this);
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            mMarker.refreshContent(e, h);
            // Markers are drawn at the highlight's draw position even when it lies outside the
            // content area. The library skips markers whose position is out of the viewport
            // bounds.
            mMarker.draw(canvas, h.getDrawX(), h.getDrawY());
        }
    }

    protected void drawDescription(Canvas c) {
        if (!mDescription.isEnabled() || mDescription.getText() == null || mDescription.getText().isEmpty()) return;
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        float x = mDescription.getPosition() != null ? mDescription.getPosition().x : mViewPortHandler.contentRight() - mDescription.getXOffset();
        float y = mDescription.getPosition() != null ? mDescription.getPosition().y : mViewPortHandler.contentBottom() - mDescription.getYOffset();
        c.drawText(mDescription.getText(), x, y, mDescPaint);
    }

    /** Label and colour of each legend entry, from the data sets. */
    protected List<Object[]> legendEntries() {
        List<Object[]> entries = new ArrayList<>();
        if (mData == null) return entries;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof IPieDataSet) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    entries.add(new Object[]{((IPieDataSet) set).getEntryForIndex(i).getLabel(), set.getColor(i)});
                }
            } else if (set instanceof IBarDataSet && ((IBarDataSet) set).isStacked() && ((IBarDataSet) set).getStackLabels().length > 0) {
                String[] labels = ((IBarDataSet) set).getStackLabels();
                for (int i = 0; i < labels.length; i++) entries.add(new Object[]{labels[i], set.getColor(i)});
            } else if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                entries.add(new Object[]{set.getLabel(), set.getColor()});
            }
        }
        return entries;
    }

    protected float legendTextWidth() {
        mLegendPaint.setTextSize(mLegend.getTextSize());
        float w = 0;
        for (Object[] e : legendEntries()) w = Math.max(w, e[0] == null ? 0 : mLegendPaint.measureText((String) e[0]));
        return w;
    }

    /** Space the legend takes: {right, bottom}. */
    protected float[] legendSpace() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || legendEntries().isEmpty()) return new float[]{0, 0};
        float form = Utils.convertDpToPixel(mLegend.getFormSize());
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            return new float[]{legendTextWidth() + form + mLegend.getXOffset() * 3, 0};
        }
        return new float[]{0, mLegend.getTextSize() + mLegend.getYOffset() * 2};
    }

    protected void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        List<Object[]> entries = legendEntries();
        if (entries.isEmpty()) return;
        mLegendPaint.setTextSize(mLegend.getTextSize());
        mLegendPaint.setColor(mLegend.getTextColor());
        mLegendPaint.setTypeface(mLegend.getTypeface());
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float form = Utils.convertDpToPixel(mLegend.getFormSize());
        float space = form > 0 ? Utils.convertDpToPixel(5f) : 0;
        float text = mLegend.getTextSize();
        float entrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        if (mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL) {
            float lineHeight = text + Utils.convertDpToPixel(mLegend.getYEntrySpace()) + text * 0.3f;
            float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? mLegend.getXOffset()
                    : getWidth() - mLegend.getXOffset() - legendTextWidth() - form - space;
            float total = lineHeight * entries.size();
            float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? mLegend.getYOffset() + text
                    : mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM ? getHeight() - total - mLegend.getYOffset() + text
                    : (getHeight() - total) / 2f + text;
            for (Object[] e : entries) {
                drawLegendEntry(c, formPaint, e, x, y, form, space, text);
                y += lineHeight;
            }
            return;
        }
        float total = 0;
        for (Object[] e : entries) total += form + space + (e[0] == null ? 0 : mLegendPaint.measureText((String) e[0])) + entrySpace;
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? mLegend.getXOffset()
                : mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - total - mLegend.getXOffset()
                : (getWidth() - total) / 2f;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? mLegend.getYOffset() + text
                : getHeight() - mLegend.getYOffset() - text * 0.2f;
        for (Object[] e : entries) {
            x = drawLegendEntry(c, formPaint, e, x, y, form, space, text) + entrySpace;
        }
    }

    private float drawLegendEntry(Canvas c, Paint formPaint, Object[] e, float x, float y, float form, float space, float text) {
        if (form > 0 && mLegend.getForm() != Legend.LegendForm.NONE) {
            formPaint.setColor((Integer) e[1]);
            float top = y - text / 2f - form / 2f + text * 0.15f;
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) c.drawCircle(x + form / 2f, top + form / 2f, form / 2f, formPaint);
            else c.drawRect(x, top, x + form, top + form, formPaint);
        }
        x += form + space;
        if (e[0] != null) {
            c.drawText((String) e[0], x, y, mLegendPaint);
            x += mLegendPaint.measureText((String) e[0]);
        }
        return x;
    }
}
