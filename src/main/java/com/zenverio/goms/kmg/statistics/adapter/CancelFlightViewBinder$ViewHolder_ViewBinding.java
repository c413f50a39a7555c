/*
 * Binds the three views of a cancelled-flight chart row onto a CancelFlightViewBinder.ViewHolder
 * and later clears them. The constructor looks up each view by id in the given row view and
 * assigns it to the holder's field. unbind releases the holder, nulls those fields, and may be
 * called only once.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.view.CustomBarChart;

public class CancelFlightViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CancelFlightViewBinder.ViewHolder target;

  @UiThread
  public CancelFlightViewBinder$ViewHolder_ViewBinding(CancelFlightViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.imFlightIn = Utils.findRequiredViewAsType(source, R.id.im_flight_in, "field 'imFlightIn'", ImageView.class);
    target.flightOut = Utils.findRequiredViewAsType(source, R.id.flight_out, "field 'flightOut'", ImageView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", CustomBarChart.class);
  }

  @Override
  public void unbind() {
    CancelFlightViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imFlightIn = null;
    target.flightOut = null;
    target.barChart = null;
  }
}
