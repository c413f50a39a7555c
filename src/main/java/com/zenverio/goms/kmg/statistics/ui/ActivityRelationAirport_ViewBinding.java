/*
 * Binds the seven view fields of ActivityRelationAirport from a root view and clears them again.
 * The constructor looks up each id with findRequiredViewAsType, which throws if a view is missing
 * or of another type, so every field is non-null after a successful bind. unbind sets the same
 * fields and the stored target to null.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.google.android.material.tabs.TabLayout;

public class ActivityRelationAirport_ViewBinding implements Unbinder {

  private ActivityRelationAirport target;

  public ActivityRelationAirport_ViewBinding(ActivityRelationAirport target, View source) {
    this.target = target;

    // The description string appears only in the error raised when a lookup fails.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    target.mLayoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'mLayoutTitle'", RelativeLayout.class);
    target.mBtnTitleBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'mBtnTitleBack'", ImageButton.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityRelationAirport target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields are cleared in the same order they were assigned.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mNoData = null;
    target.mLayoutTitle = null;
    target.mBtnTitleBack = null;
    target.mTvTitleName = null;
    target.mTvTime = null;
  }
}
