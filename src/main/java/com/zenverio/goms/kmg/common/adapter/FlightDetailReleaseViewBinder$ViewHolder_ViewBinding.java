/*
 * ButterKnife binding for the release-row holder. The constructor finds three required views in
 * the row and assigns them to the holder's fields, and unbind clears them again.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class FlightDetailReleaseViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FlightDetailReleaseViewBinder.ViewHolder target;

  public FlightDetailReleaseViewBinder$ViewHolder_ViewBinding(
      FlightDetailReleaseViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or of another
    // view type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.layoutRelease = Utils.findRequiredViewAsType(source, R.id.layout_release, "field 'layoutRelease'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlightDetailReleaseViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvValue = null;
    target.layoutRelease = null;
  }
}
