/*
 * Wires ActivityMain's view fields to the views under a given root view, and clears them again on
 * unbind. Each lookup goes through ButterKnife's Utils, which throws if an id is missing or, for
 * typed lookups, if the view has another class. The instance holds the activity until unbind,
 * which may run only once.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.ui.NewFlagRadioButton;

public class ActivityMain_ViewBinding implements Unbinder {
  private ActivityMain target;

  /**
   * All ten fields are filled here in one pass; a missing view aborts with an exception naming the
   * field from its description string.
   */
  public ActivityMain_ViewBinding(ActivityMain target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioMine = Utils.findRequiredViewAsType(source, R.id.radio_mine, "field 'radioMine'", NewFlagRadioButton.class);
    target.mMainDividerLine = Utils.findRequiredViewAsType(source, R.id.main_divider_line, "field 'mMainDividerLine'", ImageView.class);
    target.mRadioFlight = Utils.findRequiredViewAsType(source, R.id.radio_flight, "field 'mRadioFlight'", RadioButton.class);
    target.mRadioWeather = Utils.findRequiredViewAsType(source, R.id.radio_weather, "field 'mRadioWeather'", RadioButton.class);
    target.mRadioMonitor = Utils.findRequiredViewAsType(source, R.id.radio_monitor, "field 'mRadioMonitor'", RadioButton.class);
    target.mRadioAnalysis = Utils.findRequiredViewAsType(source, R.id.radio_analysis, "field 'mRadioAnalysis'", RadioButton.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.layoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layoutLeft'", RelativeLayout.class);
    // statusBarView is a plain View field, so the untyped lookup is enough.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_blank_view, "field 'statusBarView'");
  }

  @Override
  public void unbind() {
    ActivityMain target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer keeps the
    // activity reachable.
    this.target = null;

    target.radioGroup = null;
    target.radioMine = null;
    target.mMainDividerLine = null;
    target.mRadioFlight = null;
    target.mRadioWeather = null;
    target.mRadioMonitor = null;
    target.mRadioAnalysis = null;
    target.drawerLayout = null;
    target.layoutLeft = null;
    target.statusBarView = null;
  }
}
