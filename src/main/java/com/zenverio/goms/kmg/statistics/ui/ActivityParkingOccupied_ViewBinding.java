/*
 * Binds layoutTitle of ActivityParkingOccupied from a root view and clears it on unbind.
 * findRequiredViewAsType throws if the id is missing or is not a RelativeLayout.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ActivityParkingOccupied_ViewBinding implements Unbinder {

  private ActivityParkingOccupied target;

  public ActivityParkingOccupied_ViewBinding(ActivityParkingOccupied target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityParkingOccupied target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutTitle = null;
  }
}
