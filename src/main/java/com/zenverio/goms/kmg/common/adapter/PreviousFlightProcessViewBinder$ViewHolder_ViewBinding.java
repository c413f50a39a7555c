/*
 * ButterKnife binding for the previous-flight process row. The constructor assigns the two
 * required text views to the holder, and unbind nulls them.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class PreviousFlightProcessViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PreviousFlightProcessViewBinder.ViewHolder target;

  public PreviousFlightProcessViewBinder$ViewHolder_ViewBinding(
      PreviousFlightProcessViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousFlightProcessViewBinder.ViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
  }
}
