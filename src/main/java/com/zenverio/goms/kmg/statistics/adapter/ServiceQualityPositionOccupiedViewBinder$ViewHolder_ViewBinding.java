/*
 * Attaches the four count text views of a position-occupied holder by id, and detaches them on
 * unbind. The constructor assigns each holder field from the source view. unbind drops the holder
 * reference and then nulls each field; calling unbind a second time throws IllegalStateException.
 */
package com.zenverio.goms.kmg.statistics.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class ServiceQualityPositionOccupiedViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ServiceQualityPositionOccupiedViewBinder.ViewHolder target;

  public ServiceQualityPositionOccupiedViewBinder$ViewHolder_ViewBinding(
      ServiceQualityPositionOccupiedViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.todayInPeople = Utils.findRequiredViewAsType(source, R.id.today_in_people, "field 'todayInPeople'", TextView.class);
    target.todayOutPeople = Utils.findRequiredViewAsType(source, R.id.today_out_people, "field 'todayOutPeople'", TextView.class);
    target.todayInBaggage = Utils.findRequiredViewAsType(source, R.id.today_in_baggage, "field 'todayInBaggage'", TextView.class);
    target.todayOutBaggage = Utils.findRequiredViewAsType(source, R.id.today_out_baggage, "field 'todayOutBaggage'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceQualityPositionOccupiedViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayInPeople = null;
    target.todayOutPeople = null;
    target.todayInBaggage = null;
    target.todayOutBaggage = null;
  }
}
