/*
 * Connects the six view fields of a runway landing holder to views inside its layout, and later
 * detaches them. The constructor fills each field from the source view by id. unbind clears the
 * link and nulls every field, so the holder stops referring to those views.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class RunwayLandingViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RunwayLandingViewBinder.ViewHolder target;

  public RunwayLandingViewBinder$ViewHolder_ViewBinding(RunwayLandingViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.flightIn = Utils.findRequiredViewAsType(source, R.id.flight_in, "field 'flightIn'", ImageView.class);
    target.flightOut = Utils.findRequiredViewAsType(source, R.id.flight_out, "field 'flightOut'", ImageView.class);
    target.recyclerViewRunway = Utils.findRequiredViewAsType(source, R.id.recycler_view_runway, "field 'recyclerViewRunway'", RecyclerView.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RunwayLandingViewBinder.ViewHolder target = this.target;
    // A second unbind call fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightIn = null;
    target.flightOut = null;
    target.recyclerViewRunway = null;
    target.layoutTime = null;
    target.noData = null;
    target.content = null;
  }
}
