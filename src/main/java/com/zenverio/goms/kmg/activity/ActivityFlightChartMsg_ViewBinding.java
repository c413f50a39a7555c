/*
 * ButterKnife binder for ActivityFlightChartMsg: the constructor finds the required
 * HackyDrawerLayout by id in the source view and assigns it to the activity's field, and unbind
 * clears that field again.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.HackyDrawerLayout;

public class ActivityFlightChartMsg_ViewBinding implements Unbinder {
  private ActivityFlightChartMsg target;

  public ActivityFlightChartMsg_ViewBinding(ActivityFlightChartMsg target, View source) {
    this.target = target;

    target.mHackdeawerlayout = Utils.findRequiredViewAsType(source, R.id.hackdeawerlayout, "field 'mHackdeawerlayout'", HackyDrawerLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFlightChartMsg target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHackdeawerlayout = null;
  }
}
