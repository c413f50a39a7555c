// Stand-in for MPAndroidChart (com.github.mikephil.charting): ChartInterface, what renderers and highlighters read from a chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface ChartInterface {
    ChartData getData();

    int getWidth();

    int getHeight();
}
