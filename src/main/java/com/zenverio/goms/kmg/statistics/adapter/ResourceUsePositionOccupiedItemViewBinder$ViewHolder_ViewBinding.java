/*
 * Finds the occupied count view and its label in the inflated row by id and assigns them to the
 * holder's two fields; unbind sets both back to null and rejects a second call.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ResourceUsePositionOccupiedItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ResourceUsePositionOccupiedItemViewBinder.ViewHolder holder;

  public ResourceUsePositionOccupiedItemViewBinder$ViewHolder_ViewBinding(ResourceUsePositionOccupiedItemViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // not a TextView.
    holder.positionOccupied = Utils.findRequiredViewAsType(source, R.id.position_occupied, "field 'positionOccupied'", TextView.class);
    holder.textOccupied = Utils.findRequiredViewAsType(source, R.id.text_occupied, "field 'textOccupied'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourceUsePositionOccupiedItemViewBinder.ViewHolder holder = this.holder;
    // Clearing this.holder first makes a repeated unbind throw instead of acting on a holder that
    // has already been released.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.positionOccupied = null;
    holder.textOccupied = null;
  }
}
