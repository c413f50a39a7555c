/*
 * Binds the title TextView of SettingRecommendFriendFragment from the inflated view and sets the
 * field back to null on unbind. Because target is set to null after the first unbind, a second
 * call throws IllegalStateException.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class SettingRecommendFriendFragment_ViewBinding implements Unbinder {
  private SettingRecommendFriendFragment target;

  public SettingRecommendFriendFragment_ViewBinding(SettingRecommendFriendFragment target,
      View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingRecommendFriendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
  }
}
