/*
 * Binds FragmentFlightStandSearch's RecyclerView field to the view with the matching id, throwing
 * when it is absent or of another type; unbind nulls that field and the stored target, and calling
 * unbind a second time throws IllegalStateException.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class FragmentFlightStandSearch_ViewBinding implements Unbinder {
    private FragmentFlightStandSearch target;

    public FragmentFlightStandSearch_ViewBinding(FragmentFlightStandSearch target, View source) {
        this.target = target;

        target.mRcFlightStandSearch = Utils.findRequiredViewAsType(source, R.id.rcFlightStandSearch, "field 'mRcFlightStandSearch'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FragmentFlightStandSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcFlightStandSearch = null;
    }
}
