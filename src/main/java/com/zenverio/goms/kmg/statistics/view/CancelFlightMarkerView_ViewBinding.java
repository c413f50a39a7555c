/*
 * Binds the two TextViews of CancelFlightMarkerView by view id through ButterKnife's required-view
 * lookup, which fails if either is absent or of another type; unbind releases them.
 */
package com.zenverio.goms.kmg.statistics.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class CancelFlightMarkerView_ViewBinding implements Unbinder {
    private CancelFlightMarkerView target;

    public CancelFlightMarkerView_ViewBinding(CancelFlightMarkerView target, View source) {
        this.target = target;

        target.cancelFlightIn = Utils.findRequiredViewAsType(source, R.id.cancel_flight_in, "field 'cancelFlightIn'", TextView.class);
        target.cancelFlightOut = Utils.findRequiredViewAsType(source, R.id.cancel_flight_out, "field 'cancelFlightOut'", TextView.class);
    }

    @Override
    public void unbind() {
        CancelFlightMarkerView target = this.target;
        // The target is cleared before the fields, so a second unbind call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelFlightIn = null;
        target.cancelFlightOut = null;
    }
}
