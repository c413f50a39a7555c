/*
 * Links the runway row holder's single layout field to R.id.layout and releases it again. A second
 * unbind throws IllegalStateException.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class RunwayLandingItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RunwayLandingItemViewBinder.ViewHolder target;

  public RunwayLandingItemViewBinder$ViewHolder_ViewBinding(
      RunwayLandingItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // This throws if the row layout lacks this id or if the view is not a LinearLayout.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RunwayLandingItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
  }
}
