/*
 * Binds the holder's chartView field to the chart_view CustomPieChart when constructed and sets it
 * back to null on unbind. Because unbind clears the stored target, calling it a second time throws
 * IllegalStateException.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

public class AnalysisOfDelayViewBinder$ViewHolder_ViewBinding implements Unbinder {

  private AnalysisOfDelayViewBinder.ViewHolder target;

  public AnalysisOfDelayViewBinder$ViewHolder_ViewBinding(AnalysisOfDelayViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", CustomPieChart.class);
  }

  @Override
  public void unbind() {
    AnalysisOfDelayViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
  }

}
