/*
 * Finds the title TextView and the ListView in the inflated view and stores them in
 * SettingMainFragment's fields, then sets them to null again on unbind. findRequiredViewAsType
 * throws if an id is missing or the view has the wrong type.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class SettingMainFragment_ViewBinding implements Unbinder {
  private SettingMainFragment target;

  public SettingMainFragment_ViewBinding(SettingMainFragment target, View source) {
    this.target = target;

    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SettingMainFragment target = this.target;
    // Unbinding twice throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.listView = null;
  }
}
