/*
 * Looks up five views by id and stores them in an ActivityMySuiPai's fields: the title text, the
 * title button area, the about-me frame and icon, and the photo panel. A missing id or wrong view
 * type fails at once, and unbind clears the same fields.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ActivityMySuiPai_ViewBinding implements Unbinder {
  private ActivityMySuiPai target;

  public ActivityMySuiPai_ViewBinding(ActivityMySuiPai target, View source) {
    this.target = target;

    // Each lookup passes a field description that the library puts in its error message when the
    // view is missing.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitleName'", TextView.class);
    target.layoutTitleBtn = Utils.findRequiredViewAsType(source, R.id.layout_suipai_center_title_right, "field 'layoutTitleBtn'", RelativeLayout.class);
    target.layoutAboutMe = Utils.findRequiredViewAsType(source, R.id.layout_about_me, "field 'layoutAboutMe'", FrameLayout.class);
    target.ivAboutMe = Utils.findRequiredViewAsType(source, R.id.iv_about_me, "field 'ivAboutMe'", ImageView.class);
    target.layoutGetPhoto = Utils.findRequiredViewAsType(source, R.id.layout_get_photo, "field 'layoutGetPhoto'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityMySuiPai target = this.target;
    // Clearing target first means unbind can run only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.layoutTitleBtn = null;
    target.layoutAboutMe = null;
    target.ivAboutMe = null;
    target.layoutGetPhoto = null;
  }
}
