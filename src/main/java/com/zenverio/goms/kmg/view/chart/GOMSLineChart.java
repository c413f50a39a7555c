package com.zenverio.goms.kmg.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.view.chart.renderer.WindLineChartRenderer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * GOMSLineChart 包含各自线 dot 的实现
 */
public class GOMSLineChart extends LineChart {

    /**
     * Per instance, so setDotType on one chart changes only what that chart's getDotType returns.
     * The renderer itself is replaced per instance.
     */
    private DotType dotType = DotType.DEF;

    public GOMSLineChart(Context context) {
        super(context);
        setNoDataText(context);
    }

    public GOMSLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoDataText(context);
    }

    public GOMSLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNoDataText(context);
    }

    /**
     * Draws a vertical line at x = time, labelled with the "now" string. This reads
     * the application context, so the application must already be created.
     */
    public static LimitLine createLimitLine(int time) {
        LimitLine limitLine = new LimitLine(time);
        limitLine.setLineWidth(0.8f);
        limitLine.setLabel(GOMSApplication.getAppContext().getString(R.string.now));
        limitLine.setTextColor(Color.BLUE);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine.setLineColor(GOMSApplication.getAppContext().getResources().getColor(R.color.bg_00a0e9));

        return limitLine;
    }

    private void setNoDataText(Context context) {
        setNoDataText(context.getString(R.string.loading_2));
    }

    public DotType getDotType() {
        return dotType;
    }

    public enum DotType {
        DEF,
        CUSTOM,
        WIND,
    }

    /**
     * CUSTOM and DEF both install the stock LineChartRenderer. Only WIND swaps in
     * WindLineChartRenderer.
     */
    public void setDotType(DotType dotType) {
        this.dotType = dotType;

        switch (dotType) {
            case CUSTOM: {
                mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
            } break;
            case WIND: {
                mRenderer = new WindLineChartRenderer(this, mAnimator, mViewPortHandler);
            } break;
            case DEF:
            default: {
                mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
            } break;
        }
    }
}
