package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.zenverio.goms.kmg.R;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.highlight.BarHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class CustomBarChart extends BarLineChartBase<BarData> implements BarDataProvider {

    /**
     * flag that indicates if the highlight should be full-bar oriented, or single-value?
     */
    protected boolean highlightFullBarEnabled = false;
    private int columnIndex;
    private float columnWidth;
    /**
     * if set to true, all values are drawn above their bars, instead of below their top
     */
    private boolean drawValueAboveBar = true;
    /**
     * if set to true, a grey area is drawn behind each bar that indicates the maximum value
     */
    private boolean drawBarShadow = false;

    private boolean fitBars = false;

    /**
     * 记录上次滑动的坐标(上一次触摸事件的x,y坐标）
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    public CustomBarChart(Context context) {
        super(context);
        setNoDataText(context);
    }

    public CustomBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public CustomBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_3));
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    /**
     * returns true if drawing the shadow is enabled, false if not
     */
    @Override
    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    @Override
    protected void calcMinMax() {

        if (fitBars) {
            // Widens the range by half a bar on each side so the outer bars are not clipped. For
            // example, x 0..23 with bar width 0.2 gives -0.1..23.1.
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth() / 2f, mData.getXMax() + mData.getBarWidth() / 2f);
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }

        // calculate axis range (min / max) according to provided data
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Set this to true to make the highlight operation full-bar oriented, false to make it highlight single values
     *
     * @param enabled
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    /**
     * Set this to true to enable drawing a shadow behind each bar that indicates the maximum value.
     * Default: disabled
     *
     * @param enabled
     */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /**
     * Set this to true to widen the x-axis range by half a bar width on each side
     *
     * @param enabled
     */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    @Override
    protected void init() {
        super.init();

        mRenderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);

        setHighlighter(new BarHighlighter(this));

        // Half a unit of padding on each side of the x range, with granularity 1, keeps one label
        // per integer x.
        getXAxis().setSpaceMin(0.5f);
        getXAxis().setSpaceMax(0.5f);
        getXAxis().setGranularity(1f);
    }

    /**
     * set this to true to draw the values above their bars
     *
     * @param enabled
     */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            Log.e("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else {
            Highlight h = getHighlighter().getHighlight(x, y);
            // In full-bar mode the stack index is replaced by -1, so the highlight covers the
            // whole stacked bar rather than one segment.
            return h == null ? null : isHighlightFullBarEnabled() ? new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), -1, h.getAxis()) : h;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        float currentX = ev.getX();
        float currentY = ev.getY();
        boolean isIntercept = true;//传给 requestDisallowInterceptTouchEvent，true 代表禁止父控件拦截,false 允许父控件拦截

        int action = ev.getAction();
        // Movement is measured against the previous event, not the gesture start, so the decision
        // can change partway through a drag.
        if (action == MotionEvent.ACTION_MOVE) {
            //首先判断用户左右滑动还是上下滑动，依据为偏移量，比较大的那个偏移量就是用户操作意图
            if (Math.abs(currentX - lastTouchX) > Math.abs(currentY - lastTouchY)) {
                isIntercept = true;//左右滑动，禁止父控件拦截
            } else {
                isIntercept = false;//上下滑动，允许父控件拦截
            }

        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Releasing the finger hands touch handling back to the parent.
            isIntercept = false;
        } else {
            // DOWN and every other action block the parent. A vertical scroll is only released on
            // the first MOVE.
            isIntercept = true;
        }
        getParent().requestDisallowInterceptTouchEvent(isIntercept);
        // Saved after every event so the next MOVE compares against this position.
        lastTouchX = currentX;
        lastTouchY = currentY;

        return super.onTouchEvent(ev);
    }

}
