/*
 * Wires the nine annotated fields of an ActivitySendTask to views found by id in a source view,
 * and clears them again on unbind. Construction does all lookups at once; unbind may run only
 * once.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;
import com.suke.widget.SwitchButton;

public class ActivitySendTask_ViewBinding implements Unbinder {
  private ActivitySendTask target;

  /**
   * Each lookup needs the id to exist with the given type; otherwise it throws, and the quoted
   * field name appears in the error.
   */
  public ActivitySendTask_ViewBinding(ActivitySendTask target, View source) {
    this.target = target;

    target.layoutSelectDepartment = Utils.findRequiredViewAsType(source, R.id.layout_department, "field 'layoutSelectDepartment'", RelativeLayout.class);
    target.layoutNoAssociationFlight = Utils.findRequiredViewAsType(source, R.id.layout_no_associate_flight, "field 'layoutNoAssociationFlight'", RelativeLayout.class);
    target.layoutAssociationFlight = Utils.findRequiredViewAsType(source, R.id.layout_associate_flight, "field 'layoutAssociationFlight'", RelativeLayout.class);
    target.btnNoAssociationFlight = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'btnNoAssociationFlight'", ImageButton.class);
    target.btnAssociationFlight = Utils.findRequiredViewAsType(source, R.id.iv_select_2, "field 'btnAssociationFlight'", ImageButton.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnFeedBack = Utils.findRequiredViewAsType(source, R.id.btn_message_feedback, "field 'btnFeedBack'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    ActivitySendTask target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call is detected and
    // rejected instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSelectDepartment = null;
    target.layoutNoAssociationFlight = null;
    target.layoutAssociationFlight = null;
    target.btnNoAssociationFlight = null;
    target.btnAssociationFlight = null;
    target.tvDepartment = null;
    target.tvContent = null;
    target.btnSubmit = null;
    target.btnFeedBack = null;
  }
}
