// Stand-in for MPAndroidChart (com.github.mikephil.charting): PercentFormatter, a value with one decimal and a percent sign.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PercentFormatter implements IValueFormatter, IAxisValueFormatter {
    /**
     * The library's PercentFormatter groups thousands, while this asks Utils.formatNumber for no
     * grouping.
     */
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return Utils.formatNumber(value, 1, false) + " %";
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return Utils.formatNumber(value, 1, false) + " %";
    }
}
