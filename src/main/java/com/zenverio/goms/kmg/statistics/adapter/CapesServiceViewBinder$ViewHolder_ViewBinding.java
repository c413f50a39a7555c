/*
 * Attaches the single recycler_view of a Capes service row to CapesServiceViewBinder.ViewHolder
 * and detaches it again. The constructor fills the holder's recyclerView field; unbind nulls it
 * and throws if called a second time.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class CapesServiceViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private CapesServiceViewBinder.ViewHolder target;

  @UiThread
  public CapesServiceViewBinder$ViewHolder_ViewBinding(CapesServiceViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the row has no view with this id of type
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CapesServiceViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
