// Stand-in for MPAndroidChart (com.github.mikephil.charting): LineDataProvider, a chart with lines.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {
    LineData getLineData();
}
