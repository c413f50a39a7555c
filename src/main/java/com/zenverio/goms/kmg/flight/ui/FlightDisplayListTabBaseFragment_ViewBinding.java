/*
 * Binds and releases the view fields of a FlightDisplayListTabBaseFragment using ButterKnife's
 * Unbinder. The constructor looks up each view by id in source and assigns it to the matching
 * field of target. unbind then sets those same fields back to null and drops its reference to
 * target, so the fragment's fields stop holding the views.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout;
import com.zenverio.goms.kmg.R;

public class FlightDisplayListTabBaseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private FlightDisplayListTabBaseFragment target;

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws if the id is absent from source
   * or the view is not of the given class, and the quoted field name appears in the message.
   */
  public FlightDisplayListTabBaseFragment_ViewBinding(
      FlightDisplayListTabBaseFragment target, View source) {
    this.target = target;

    target.mVsNoFlightDisplay = Utils.findRequiredViewAsType(source, R.id.vsNoFlightDisplay, "field 'mVsNoFlightDisplay'", ViewStub.class);
    target.mTvFlightSelect = Utils.findRequiredViewAsType(source, R.id.tv_flight_select, "field 'mTvFlightSelect'", TextView.class);
    target.mTvDestinationOrDeparture = Utils.findRequiredViewAsType(source, R.id.tv_destination_or_departure, "field 'mTvDestinationOrDeparture'", TextView.class);
    target.mTvPlanePosition = Utils.findRequiredViewAsType(source, R.id.tv_plane_position, "field 'mTvPlanePosition'", TextView.class);
    target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'mTvPlanTime'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mPtrFrameLayout'", PtrFlightListFrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.fmk_layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mTvFlightNum = Utils.findRequiredViewAsType(source, R.id.tvFlightNum, "field 'mTvFlightNum'", TextView.class);
    target.mTvPlaneNum = Utils.findRequiredViewAsType(source, R.id.tvPlaneNum, "field 'mTvPlaneNum'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FlightDisplayListTabBaseFragment target = this.target;
    // Guards against a second unbind. The target is read and cleared first, then each field bound
    // in the constructor is set back to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVsNoFlightDisplay = null;
    target.mTvFlightSelect = null;
    target.mTvDestinationOrDeparture = null;
    target.mTvPlanePosition = null;
    target.mTvPlanTime = null;
    target.mTvTime = null;
    target.mRecyclerView = null;
    target.mPtrFrameLayout = null;
    target.mLayoutLoading = null;
    target.mTvFlightNum = null;
    target.mTvPlaneNum = null;
    target.mTvStatus = null;
  }
}
