/*
 * Turns chart selection events into state on a CustomBarChart. Selecting a bar turns bar shadows
 * on and records its column, and clearing the selection turns shadows off again.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import com.zenverio.goms.kmg.statistics.view.CustomBarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public final class ColumnSelectionListener implements OnChartValueSelectedListener {

  final CustomBarChart chart;

  @Override
  public void onValueSelected(Entry e, Highlight h) {
    this.chart.setDrawBarShadow(true);
    // The bars built in CtotNormalRateAdapter sit at whole x values, so the cast gives the column
    // index exactly.
    this.chart.setColumnIndex((int) e.getX());
  }

  @Override
  public void onNothingSelected() {
    this.chart.setDrawBarShadow(false);
  }

  ColumnSelectionListener(CustomBarChart chart) {
    this.chart = chart;
  }
}
