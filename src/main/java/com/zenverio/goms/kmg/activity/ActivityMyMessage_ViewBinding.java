/*
 * Copies three views from a layout into an ActivityMyMessage's fields (two ShapeButton tabs and a
 * ViewPager) when constructed. The ButterKnife lookups fail if an id is missing or the view has
 * the wrong type, and unbind sets the same fields back to null.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;

public class ActivityMyMessage_ViewBinding implements Unbinder {
  private ActivityMyMessage target;

  public ActivityMyMessage_ViewBinding(ActivityMyMessage target, View source) {
    this.target = target;

    target.tabBtnLeft = Utils.findRequiredViewAsType(source, R.id.tab_btn_left, "field 'tabBtnLeft'", ShapeButton.class);
    target.tabBtnRight = Utils.findRequiredViewAsType(source, R.id.tab_btn_right, "field 'tabBtnRight'", ShapeButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityMyMessage target = this.target;
    // The target is cleared before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBtnLeft = null;
    target.tabBtnRight = null;
    target.mViewPager = null;
  }
}
