/*
 * Connects the views of one stand-occupancy row holder to their layout ids and releases them
 * again. ButterKnife.bind, called from the holder's constructor, reaches this class by its name.
 * The constructor looks up all seventeen fields in the row's root view and stores each one on the
 * holder. unbind nulls every reference and forgets the holder, so each binding can be released
 * only once.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.statistics.view.CustomCombinedChart;

public class ResourceUsePositionOccupiedViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ResourceUsePositionOccupiedViewBinder.ViewHolder target;

  /**
   * The target holder is kept only so that unbind can clear the same fields later.
   */
  public ResourceUsePositionOccupiedViewBinder$ViewHolder_ViewBinding(
      ResourceUsePositionOccupiedViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field when the
    // id is missing from the row layout, or when the view found is not of the given class. The row
    // layout must therefore contain every id below with a matching view type.
    target.tvParkingOccupiedStatusMore = Utils.findRequiredViewAsType(source, R.id.tv_parking_occupied_status_more, "field 'tvParkingOccupiedStatusMore'", TextView.class);
    target.useLabel = Utils.findRequiredViewAsType(source, R.id.use_label, "field 'useLabel'", TextView.class);
    target.unUseLabel = Utils.findRequiredViewAsType(source, R.id.un_use_label, "field 'unUseLabel'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dataPeakOfToday = Utils.findRequiredViewAsType(source, R.id.data_peak_of_today, "field 'dataPeakOfToday'", TextView.class);
    target.combinedChart = Utils.findRequiredViewAsType(source, R.id.combined_chart, "field 'combinedChart'", CustomCombinedChart.class);
    target.noteLine1 = Utils.findRequiredViewAsType(source, R.id.note_line_1, "field 'noteLine1'", ImageView.class);
    target.noteLine2 = Utils.findRequiredViewAsType(source, R.id.note_line_2, "field 'noteLine2'", ImageView.class);
    target.noteLine3 = Utils.findRequiredViewAsType(source, R.id.note_line_3, "field 'noteLine3'", ImageView.class);
    target.noteLine4 = Utils.findRequiredViewAsType(source, R.id.note_line_4, "field 'noteLine4'", ImageView.class);
    target.noteLine5 = Utils.findRequiredViewAsType(source, R.id.note_line_5, "field 'noteLine5'", ImageView.class);
    target.imActualIn = Utils.findRequiredViewAsType(source, R.id.im_actual_in, "field 'imActualIn'", ImageView.class);
    target.imPlanIn = Utils.findRequiredViewAsType(source, R.id.im_plan_in, "field 'imPlanIn'", ImageView.class);
    target.imActualOut = Utils.findRequiredViewAsType(source, R.id.im_actual_out, "field 'imActualOut'", ImageView.class);
    target.imPlanOut = Utils.findRequiredViewAsType(source, R.id.im_plan_out, "field 'imPlanOut'", ImageView.class);
    // alertLayout is looked up as a plain View, so only its presence is checked, not its class.
    target.alertLayout = Utils.findRequiredView(source, R.id.alertLayout, "field 'alertLayout'");
  }

  @Override
  public void unbind() {
    ResourceUsePositionOccupiedViewBinder.ViewHolder target = this.target;
    // A second call finds target already null and throws, which keeps a double release from
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field on the holder reads null until a new binding is made.
    target.tvParkingOccupiedStatusMore = null;
    target.useLabel = null;
    target.unUseLabel = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.dataPeakOfToday = null;
    target.combinedChart = null;
    target.noteLine1 = null;
    target.noteLine2 = null;
    target.noteLine3 = null;
    target.noteLine4 = null;
    target.noteLine5 = null;
    target.imActualIn = null;
    target.imPlanIn = null;
    target.imActualOut = null;
    target.imPlanOut = null;
    target.alertLayout = null;
  }
}
