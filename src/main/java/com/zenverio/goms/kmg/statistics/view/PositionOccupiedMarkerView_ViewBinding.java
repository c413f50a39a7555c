/*
 * Binds and releases the four text views of PositionOccupiedMarkerView, looking each one up by id
 * in the given source view.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class PositionOccupiedMarkerView_ViewBinding implements Unbinder {
    private PositionOccupiedMarkerView target;

    public PositionOccupiedMarkerView_ViewBinding(PositionOccupiedMarkerView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView, so the layout
        // must contain all four.
        target.flightOut = Utils.findRequiredViewAsType(source, R.id.flight_out, "field 'flightOut'", TextView.class);
        target.flightIn = Utils.findRequiredViewAsType(source, R.id.flight_in, "field 'flightIn'", TextView.class);
        target.actualOccupancy = Utils.findRequiredViewAsType(source, R.id.actual_occupancy, "field 'actualOccupancy'", TextView.class);
        target.estimateOccupancy = Utils.findRequiredViewAsType(source, R.id.estimate_occupancy, "field 'estimateOccupancy'", TextView.class);
    }

    @Override
    public void unbind() {
        PositionOccupiedMarkerView target = this.target;
        // A second unbind throws; clearing target first is what makes that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views the marker held.
        target.flightOut = null;
        target.flightIn = null;
        target.actualOccupancy = null;
        target.estimateOccupancy = null;
    }
}
