/*
 * Connects FragmentAreaAirFlight's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id in the given root view and assigns the view to the
 * matching field, and unbind sets the same fields back to null. The fragment gets this object from
 * ButterKnife.bind and calls unbind from onDestroyView. Both field lists must match the fragment's
 * @BindView fields one for one.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.custom.FlightHorizontalProgressBar;

/**
 * Implements Unbinder, the type the fragment stores from ButterKnife.bind.
 */
public class FragmentAreaAirFlight_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private FragmentAreaAirFlight target;

  public FragmentAreaAirFlight_ViewBinding(FragmentAreaAirFlight target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name appears in that error.
    target.tvFlightNum = Utils.findRequiredViewAsType(source, R.id.tv_flight_num, "field 'tvFlightNum'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvPlaneNum = Utils.findRequiredViewAsType(source, R.id.tv_plane_num, "field 'tvPlaneNum'", TextView.class);
    target.tvPlaneType = Utils.findRequiredViewAsType(source, R.id.tv_plane_type, "field 'tvPlaneType'", TextView.class);
    target.tvFlightHight = Utils.findRequiredViewAsType(source, R.id.tv_flight_hight, "field 'tvFlightHight'", TextView.class);
    target.tvFlightSpeed = Utils.findRequiredViewAsType(source, R.id.tv_flight_speed, "field 'tvFlightSpeed'", TextView.class);
    target.layoutLineFly = Utils.findRequiredViewAsType(source, R.id.layout_line_fly, "field 'layoutLineFly'", LinearLayout.class);
    // This progress bar field is bound to the id layoutFlyPrgress, not to a layout_ style id like
    // the fields around it.
    target.layoutLinePlane = Utils.findRequiredViewAsType(source, R.id.layoutFlyPrgress, "field 'layoutLinePlane'", FlightHorizontalProgressBar.class);
    target.layoutDeparture = Utils.findRequiredViewAsType(source, R.id.layout_departure, "field 'layoutDeparture'", LinearLayout.class);
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDepParking = Utils.findRequiredViewAsType(source, R.id.tv_dep_parking, "field 'tvDepParking'", TextView.class);
    target.layoutDestination = Utils.findRequiredViewAsType(source, R.id.layout_destination, "field 'layoutDestination'", LinearLayout.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvDesParking = Utils.findRequiredViewAsType(source, R.id.tv_des_parking, "field 'tvDesParking'", TextView.class);
    target.tvFlightStatus = Utils.findRequiredViewAsType(source, R.id.tv_flight_status, "field 'tvFlightStatus'", TextView.class);
    target.layoutDepTime = Utils.findRequiredViewAsType(source, R.id.layout_dep_time, "field 'layoutDepTime'", LinearLayout.class);
    target.tvPlanDepTime = Utils.findRequiredViewAsType(source, R.id.tv_departure_time_plan, "field 'tvPlanDepTime'", TextView.class);
    target.tvActualDepTime = Utils.findRequiredViewAsType(source, R.id.tv_departure_time_actual, "field 'tvActualDepTime'", TextView.class);
    target.layoutDesTime = Utils.findRequiredViewAsType(source, R.id.layout_des_time, "field 'layoutDesTime'", LinearLayout.class);
    target.tvPlanDesTime = Utils.findRequiredViewAsType(source, R.id.tv_destination_time_plan, "field 'tvPlanDesTime'", TextView.class);
    target.tvActualDesTime = Utils.findRequiredViewAsType(source, R.id.tv_destination_time_actual, "field 'tvActualDesTime'", TextView.class);
    target.tvAllDistance = Utils.findRequiredViewAsType(source, R.id.tv_all_distance, "field 'tvAllDistance'", TextView.class);
    target.tvFlyDistance = Utils.findRequiredViewAsType(source, R.id.tv_fly_distance, "field 'tvFlyDistance'", TextView.class);
    target.layoutHeightAndSpeed = Utils.findRequiredViewAsType(source, R.id.layout_height_and_speed, "field 'layoutHeightAndSpeed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentAreaAirFlight target = this.target;
    // A second unbind finds target already null and throws, so the fragment must call it only once
    // for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the binding unusable before its fields are released.
    this.target = null;

    // Dropping the view references lets the destroyed view tree be collected while the fragment
    // instance lives on.
    target.tvFlightNum = null;
    target.tvVip = null;
    target.tvPlaneNum = null;
    target.tvPlaneType = null;
    target.tvFlightHight = null;
    target.tvFlightSpeed = null;
    target.layoutLineFly = null;
    target.layoutLinePlane = null;
    target.layoutDeparture = null;
    target.tvDeparture = null;
    target.tvDepParking = null;
    target.layoutDestination = null;
    target.tvDestination = null;
    target.tvDesParking = null;
    target.tvFlightStatus = null;
    target.layoutDepTime = null;
    target.tvPlanDepTime = null;
    target.tvActualDepTime = null;
    target.layoutDesTime = null;
    target.tvPlanDesTime = null;
    target.tvActualDesTime = null;
    target.tvAllDistance = null;
    target.tvFlyDistance = null;
    target.layoutHeightAndSpeed = null;
  }
}
