/*
 * Binds the row's layoutAnalysisDelay field to the layout_analysis_delay view when constructed and
 * sets the field back to null on unbind. The target reference is dropped by the first unbind, so a
 * second unbind throws IllegalStateException instead of clearing twice.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class AnalysisDelayItemViewBinder$ViewHolder_ViewBinding implements Unbinder {

  private AnalysisDelayItemViewBinder.ViewHolder target;

  public AnalysisDelayItemViewBinder$ViewHolder_ViewBinding(AnalysisDelayItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.layoutAnalysisDelay = Utils.findRequiredViewAsType(source, R.id.layout_analysis_delay, "field 'layoutAnalysisDelay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnalysisDelayItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAnalysisDelay = null;
  }

}
