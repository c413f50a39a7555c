/*
 * Binds eleven views of ActivityAverageDelayTime's layout into its @BindView fields, and nulls
 * them again in unbind. No listeners are attached, so unbinding only clears fields. The back
 * button is bound but gets no click handler here. Each lookup goes through ButterKnife's Utils and
 * throws if the id is missing under the given root or the view has the wrong type. A second unbind
 * throws.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.chart.CustomPieChart;

public class ActivityAverageDelayTime_ViewBinding implements Unbinder {
  /**
   * Nulled by the first unbind; the null value is what the guard checks.
   */
  private ActivityAverageDelayTime target;

  public ActivityAverageDelayTime_ViewBinding(ActivityAverageDelayTime target, View source) {
    this.target = target;

    // mLayoutTitle is declared as a plain View, so the untyped lookup is used and no cast is
    // checked.
    target.mLayoutTitle = Utils.findRequiredView(source, R.id.layoutTitle, "field 'mLayoutTitle'");
    target.mInChartView = Utils.findRequiredViewAsType(source, R.id.in_chart_view, "field 'mInChartView'", CustomPieChart.class);
    target.mOutChartView = Utils.findRequiredViewAsType(source, R.id.out_chart_view, "field 'mOutChartView'", CustomPieChart.class);
    target.mBtnTitleBack = Utils.findRequiredViewAsType(source, R.id.btn_title_back, "field 'mBtnTitleBack'", ImageButton.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
    // The loading layout must exist in this activity's layout under fmk_layout_loading, or binding
    // throws.
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.fmk_layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
    target.mFrameLayoutIn = Utils.findRequiredViewAsType(source, R.id.frame_layout_in, "field 'mFrameLayoutIn'", FrameLayout.class);
    target.mFrameLayoutOut = Utils.findRequiredViewAsType(source, R.id.frame_layout_out, "field 'mFrameLayoutOut'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ActivityAverageDelayTime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the guard above.
    this.target = null;

    target.mLayoutTitle = null;
    target.mInChartView = null;
    target.mOutChartView = null;
    target.mBtnTitleBack = null;
    target.mTitleName = null;
    target.mNoData = null;
    target.mLayoutLoading = null;
    target.mScrollView = null;
    target.mLayoutRefresh = null;
    target.mFrameLayoutIn = null;
    target.mFrameLayoutOut = null;
  }
}
