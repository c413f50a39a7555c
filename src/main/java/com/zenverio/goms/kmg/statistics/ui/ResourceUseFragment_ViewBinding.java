/*
 * Binds ResourceUseFragment's four annotated view fields from the inflated root and sets them back
 * to null on unbind. ButterKnife.bind in the fragment's onCreateView creates this binding, and the
 * returned Unbinder is called in onDestroyView.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

public class ResourceUseFragment_ViewBinding implements Unbinder {
  private ResourceUseFragment target;

  public ResourceUseFragment_ViewBinding(ResourceUseFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has the wrong type. The
    // quoted field name is used in that message.
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", MyPtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
    target.mLayoutLoading = Utils.findRequiredView(source, R.id.layoutLoading, "field 'mLayoutLoading'");
  }

  @Override
  public void unbind() {
    ResourceUseFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRefresh = null;
    target.recyclerView = null;
    target.layoutNoData = null;
    target.mLayoutLoading = null;
  }
}
