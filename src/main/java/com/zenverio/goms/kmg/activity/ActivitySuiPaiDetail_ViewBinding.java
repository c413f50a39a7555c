/*
 * Binds the title text view of ActivitySuiPaiDetail from a source view and releases it on unbind.
 * unbind may run only once, since a second call finds target null and throws.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ActivitySuiPaiDetail_ViewBinding implements Unbinder {
  private ActivitySuiPaiDetail target;

  public ActivitySuiPaiDetail_ViewBinding(ActivitySuiPaiDetail target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitySuiPaiDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
