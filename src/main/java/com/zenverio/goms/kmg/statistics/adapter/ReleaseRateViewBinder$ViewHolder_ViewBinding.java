/*
 * Looks up the rate row's ranking list and airport level label in the inflated row by id and
 * stores them in the holder's fields; unbind clears both fields again, and may be called only
 * once.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ReleaseRateViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ReleaseRateViewBinder.ViewHolder holder;

  public ReleaseRateViewBinder$ViewHolder_ViewBinding(ReleaseRateViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    holder.mRecycleNormalRate = Utils.findRequiredViewAsType(source, R.id.recycle_normal_rate, "field 'mRecycleNormalRate'", RecyclerView.class);
    holder.mAirportLevel = Utils.findRequiredViewAsType(source, R.id.airport_level, "field 'mAirportLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseRateViewBinder.ViewHolder holder = this.holder;
    // A second unbind throws instead of silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mRecycleNormalRate = null;
    holder.mAirportLevel = null;
  }
}
