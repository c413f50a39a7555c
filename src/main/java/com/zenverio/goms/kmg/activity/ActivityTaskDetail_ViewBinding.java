/*
 * Butter Knife binding for ActivityTaskDetail: the constructor finds the required recycler_view
 * inside source and stores it in the activity's field, and unbind clears it, throwing if it is
 * called twice.
 */
package com.zenverio.goms.kmg.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ActivityTaskDetail_ViewBinding implements Unbinder {
  private ActivityTaskDetail target;

  public ActivityTaskDetail_ViewBinding(ActivityTaskDetail target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityTaskDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
