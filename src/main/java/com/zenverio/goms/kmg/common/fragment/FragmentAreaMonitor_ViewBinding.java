/*
 * Connects a FragmentAreaMonitor to its inflated layout by looking up each view by resource id and
 * assigning it straight into the fragment's fields, then clears those fields again in unbind. The
 * constructor does all the lookups at once, so every listed id must exist in the layout it is
 * given. One instance serves a single bind and unbind cycle.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenverio.goms.kmg.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the fragment only between construction and unbind; a null target marks a binding that has
 * already been released.
 */
public class FragmentAreaMonitor_ViewBinding implements Unbinder {
  private FragmentAreaMonitor target;

  /**
   * Each lookup throws if the id is absent or the view is not of the requested class, and the
   * quoted text names the field in that error. Several ids differ from the field names, for
   * example tvFlightNum comes from tv_query_by_flight_num, btnAirOrGround from btn_location and
   * tvNoHistoryRecord from tv_no_data, so a layout rename has to be matched here.
   */
  public FragmentAreaMonitor_ViewBinding(FragmentAreaMonitor target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
    target.btnExplain = Utils.findRequiredViewAsType(source, R.id.btn_explain, "field 'btnExplain'", ImageButton.class);
    // Bound without a type check, so layoutEdit can be any View subclass in the layout.
    target.layoutEdit = Utils.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit'");
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etQueryFlight = Utils.findRequiredViewAsType(source, R.id.et_flight, "field 'etQueryFlight'", EditText.class);
    target.btnCleanEdit = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnCleanEdit'", ImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    // These two fields take the query-by-flight and query-by-plane labels, not flight details.
    target.tvFlightNum = Utils.findRequiredViewAsType(source, R.id.tv_query_by_flight_num, "field 'tvFlightNum'", TextView.class);
    target.tvPlaneNum = Utils.findRequiredViewAsType(source, R.id.tv_query_by_plane_num, "field 'tvPlaneNum'", TextView.class);
    target.layoutQueryPlaneNum = Utils.findRequiredViewAsType(source, R.id.layout_query_by_plane_num, "field 'layoutQueryPlaneNum'", RelativeLayout.class);
    target.layoutQueryFlightNum = Utils.findRequiredViewAsType(source, R.id.layout_query_by_flight_num, "field 'layoutQueryFlightNum'", RelativeLayout.class);
    target.layoutQueryRecord = Utils.findRequiredViewAsType(source, R.id.layout_query_record, "field 'layoutQueryRecord'", LinearLayout.class);
    target.tvCleanRecord = Utils.findRequiredViewAsType(source, R.id.tv_clean_history_record, "field 'tvCleanRecord'", TextView.class);
    target.layoutQuery = Utils.findRequiredViewAsType(source, R.id.layout_query, "field 'layoutQuery'", LinearLayout.class);
    target.tvNoHistoryRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoHistoryRecord'", TextView.class);
    target.btnAirOrGround = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnAirOrGround'", ImageButton.class);
    target.btnCar = Utils.findRequiredViewAsType(source, R.id.btn_car, "field 'btnCar'", ImageButton.class);
    target.btnWeatherRadar = Utils.findRequiredViewAsType(source, R.id.btn_weather_radar, "field 'btnWeatherRadar'", ImageButton.class);
    target.btnPlanePath = Utils.findRequiredViewAsType(source, R.id.btn_plane_path, "field 'btnPlanePath'", ImageButton.class);
    target.layoutCarDetail = Utils.findRequiredViewAsType(source, R.id.layout_car_detial, "field 'layoutCarDetail'", RelativeLayout.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarSpeed = Utils.findRequiredViewAsType(source, R.id.tv_car_speed, "field 'tvCarSpeed'", TextView.class);
    target.btnMapMode = Utils.findRequiredViewAsType(source, R.id.btn_map_mode, "field 'btnMapMode'", ImageButton.class);
    // Only the container is bound; its child views are not reached through this binding.
    target.layoutAirPlaneDetail = Utils.findRequiredViewAsType(source, R.id.air_plane_detail, "field 'layoutAirPlaneDetail'", FrameLayout.class);
    target.layoutWeaRadar = Utils.findRequiredViewAsType(source, R.id.layout_wea_radar, "field 'layoutWeaRadar'", RelativeLayout.class);
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.ivScanCode = Utils.findRequiredViewAsType(source, R.id.iv_scan_code, "field 'ivScanCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    FragmentAreaMonitor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a second call hits the
    // guard even if clearing is interrupted.
    this.target = null;

    // Every field set in the constructor is reset to null, so code in the fragment that runs after
    // unbind must null-check them.
    target.mMapView = null;
    target.btnSetting = null;
    target.btnExplain = null;
    target.layoutEdit = null;
    target.ivSearch = null;
    target.etQueryFlight = null;
    target.btnCleanEdit = null;
    target.mViewPager = null;
    target.mTagFlowLayout = null;
    target.tvFlightNum = null;
    target.tvPlaneNum = null;
    target.layoutQueryPlaneNum = null;
    target.layoutQueryFlightNum = null;
    target.layoutQueryRecord = null;
    target.tvCleanRecord = null;
    target.layoutQuery = null;
    target.tvNoHistoryRecord = null;
    target.btnAirOrGround = null;
    target.btnCar = null;
    target.btnWeatherRadar = null;
    target.btnPlanePath = null;
    target.layoutCarDetail = null;
    target.tvCarNum = null;
    target.tvCarType = null;
    target.tvCarSpeed = null;
    target.btnMapMode = null;
    target.layoutAirPlaneDetail = null;
    target.layoutWeaRadar = null;
    target.ivTravel = null;
    target.ivScanCode = null;
  }
}
