/*
 * Binds the views of ActivityAnalysisDelay's layout into that activity's fields, and sends clicks
 * on four buttons to its single onViewClicked method. The constructor looks up each id under the
 * given root with ButterKnife's Utils, which throws if a required view is missing or has the wrong
 * type. The four clickable views are also kept in this object's own fields. This lets unbind
 * remove their listeners after the target's fields have been nulled. unbind works once: it clears
 * the target reference first, so a second call hits the guard and throws.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

/**
 * 延误分析
 */

public class ActivityAnalysisDelay_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind; a null value marks the bindings as
   * already cleared.
   */
  private ActivityAnalysisDelay target;

  /**
   * Raw references to the clickable views are kept here so unbind can still detach listeners after
   * it has set target.btnBack and the others to null.
   */
  private View viewBtnBack;

  private View viewBtnEarlyRelease;

  private View viewBtnDomesticAirlines;

  private View viewBtnInternationalAirlines;

  public ActivityAnalysisDelay_ViewBinding(final ActivityAnalysisDelay target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the found view can be both cast into the target field
    // and given a listener.
    View view;
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", ImageButton.class);
    // The lookup is split into find then cast so the same View is stored and wired. The
    // description string names the field and method to report if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // All four buttons call the same target.onViewClicked, so that method must tell them apart by
    // the clicked view's id. The debouncing listener filters clicks that repeat in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_early_release, "field 'btnEarlyRelease' and method 'onViewClicked'");
    target.btnEarlyRelease = Utils.castView(view, R.id.btn_early_release, "field 'btnEarlyRelease'", Button.class);
    viewBtnEarlyRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_domestic_airlines, "field 'btnDomesticAirlines' and method 'onViewClicked'");
    target.btnDomesticAirlines = Utils.castView(view, R.id.btn_domestic_airlines, "field 'btnDomesticAirlines'", Button.class);
    viewBtnDomesticAirlines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_international_airlines, "field 'btnInternationalAirlines' and method 'onViewClicked'");
    target.btnInternationalAirlines = Utils.castView(view, R.id.btn_international_airlines, "field 'btnInternationalAirlines'", Button.class);
    viewBtnInternationalAirlines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chart_view id must resolve to a CustomPieChart, or the typed lookup throws when the
    // activity binds.
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chartView'", CustomPieChart.class);
    target.recyclerViewRunway = Utils.findRequiredViewAsType(source, R.id.recycler_view_runway, "field 'recyclerViewRunway'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", MyPtrFrameLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAnalysisDelay target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call takes the guard above.
    this.target = null;

    target.btnSetting = null;
    target.btnBack = null;
    target.tvTitleName = null;
    target.tvTime = null;
    target.layoutTitle = null;
    target.btnEarlyRelease = null;
    target.btnDomesticAirlines = null;
    target.btnInternationalAirlines = null;
    target.chartView = null;
    target.recyclerViewRunway = null;
    target.scrollView = null;
    target.layoutRefresh = null;
    target.layoutNoData = null;
    target.layoutTime = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnEarlyRelease.setOnClickListener(null);
    viewBtnEarlyRelease = null;
    viewBtnDomesticAirlines.setOnClickListener(null);
    viewBtnDomesticAirlines = null;
    viewBtnInternationalAirlines.setOnClickListener(null);
    viewBtnInternationalAirlines = null;
  }
}
