/*
 * CombinedChart base with the standard constructors. It makes every subclass report a column index
 * and a column width, so code holding this type can ask any subclass for both.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * 统计页柱线组合图的基类: 子类记录选中的柱(下标)和柱宽
 */
public abstract class CombinedChartBase extends CombinedChart {

    public CombinedChartBase(Context context) {
        super(context);
    }

    public CombinedChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract int getColumnIndex();

    public abstract float getColumnWidth();
}
