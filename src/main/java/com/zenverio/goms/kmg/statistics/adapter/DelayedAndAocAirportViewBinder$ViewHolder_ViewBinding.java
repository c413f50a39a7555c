/*
 * Connects the nine views of a delayed-airport row to DelayedAndAocAirportViewBinder.ViewHolder
 * and releases them. The constructor looks up each id in the row view and casts it to the field's
 * type, failing if a view is absent or of another type; unbind nulls every field. The two
 * LinearLayout fields are containers whose children the view binder reads separately.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class DelayedAndAocAirportViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DelayedAndAocAirportViewBinder.ViewHolder target;

  @UiThread
  public DelayedAndAocAirportViewBinder$ViewHolder_ViewBinding(DelayedAndAocAirportViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mInDelay = Utils.findRequiredViewAsType(source, R.id.in_delay, "field 'mInDelay'", LinearLayout.class);
    target.mOutDelay = Utils.findRequiredViewAsType(source, R.id.out_delay, "field 'mOutDelay'", LinearLayout.class);
    // This finds tv_delay_process directly in the row, while the binder looks up views with the
    // same id inside each delay container.
    target.mTvDelayProcess = Utils.findRequiredViewAsType(source, R.id.tv_delay_process, "field 'mTvDelayProcess'", TextView.class);
    target.mLayoutIsAoc = Utils.findRequiredViewAsType(source, R.id.ll_isaoc, "field 'mLayoutIsAoc'", LinearLayout.class);
    target.mAocText = Utils.findRequiredViewAsType(source, R.id.tv_aoc_text, "field 'mAocText'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DelayedAndAocAirportViewBinder.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCity = null;
    target.mStatus = null;
    target.mInDelay = null;
    target.mOutDelay = null;
    target.mTvDelayProcess = null;
    target.mLayoutIsAoc = null;
    target.mAocText = null;
    target.startTime = null;
    target.endTime = null;
  }
}
