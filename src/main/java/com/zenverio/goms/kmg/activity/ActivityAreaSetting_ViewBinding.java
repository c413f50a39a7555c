/*
 * Fills the five @BindView fields of ActivityAreaSetting by looking each one up by id in the
 * source view. Following ButterKnife's usual contract, a missing view or a view of the wrong type
 * throws instead of leaving the field null. unbind clears the same five fields and can succeed
 * only once per binding.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;

public class ActivityAreaSetting_ViewBinding implements Unbinder {
  private ActivityAreaSetting target;

  public ActivityAreaSetting_ViewBinding(ActivityAreaSetting target, View source) {
    this.target = target;

    target.btnPlaneSetting = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnPlaneSetting'", ShapeButton.class);
    target.btnCarSetting = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnCarSetting'", ShapeButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.title_text_right, "field 'tvReset'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityAreaSetting target = this.target;
    // target is set to null on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPlaneSetting = null;
    target.btnCarSetting = null;
    target.mViewPager = null;
    target.btnConfirm = null;
    target.tvReset = null;
  }
}
