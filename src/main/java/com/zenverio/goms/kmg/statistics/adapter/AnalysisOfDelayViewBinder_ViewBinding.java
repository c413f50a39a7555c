/*
 * Connects the "more" link inside the delay chart row to AnalysisOfDelayViewBinder.onViewClicked
 * and removes that listener on unbind. findRequiredView needs tv_analysis_of_delay_status_more to
 * exist in the bound view.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class AnalysisOfDelayViewBinder_ViewBinding implements Unbinder {

  private AnalysisOfDelayViewBinder target;

  private View statusMoreView;

  public AnalysisOfDelayViewBinder_ViewBinding(final AnalysisOfDelayViewBinder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_analysis_of_delay_status_more, "method 'onViewClicked'");
    statusMoreView = view;
    // ButterKnife's debouncing listener ignores clicks that come too soon after an earlier one, so
    // fast taps start the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    statusMoreView.setOnClickListener(null);
    statusMoreView = null;
  }

}
