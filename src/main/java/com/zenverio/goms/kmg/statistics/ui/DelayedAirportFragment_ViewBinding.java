/*
 * Binds DelayedAirportFragment's three annotated fields to views in the inflated layout and clears
 * them again. The constructor finds each id through findRequiredViewAsType, which throws if a view
 * is missing or of another type. unbind nulls the fields.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

public class DelayedAirportFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which is how a second unbind is detected.
   */
  private DelayedAirportFragment target;

  public DelayedAirportFragment_ViewBinding(DelayedAirportFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    DelayedAirportFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mNoData = null;
    target.mLayoutRefresh = null;
  }
}
