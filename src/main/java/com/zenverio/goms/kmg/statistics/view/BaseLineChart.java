/*
 * LineChart with the three standard view constructors passed straight through, so it can be
 * created in code or inflated from XML with or without a default style.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 统计页折线图的基类
 */
public class BaseLineChart extends LineChart {

    public BaseLineChart(Context context) {
        super(context);
    }

    public BaseLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
