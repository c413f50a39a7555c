/*
 * Binds FragmentFlightSearch's RecyclerView and ViewStub fields to the views with matching ids in
 * the given root, using ButterKnife's required lookup, which throws when a view is absent or of
 * another type. unbind nulls both fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.kmg.R;

public class FragmentFlightSearch_ViewBinding implements Unbinder {
    private FragmentFlightSearch target;

    public FragmentFlightSearch_ViewBinding(FragmentFlightSearch target, View source) {
        this.target = target;

        target.mRcFlightSearch = Utils.findRequiredViewAsType(source, R.id.rcFlightSearch, "field 'mRcFlightSearch'", RecyclerView.class);
        target.mVsNoFlightDisplay = Utils.findRequiredViewAsType(source, R.id.vsNoFlightDisplay, "field 'mVsNoFlightDisplay'", ViewStub.class);
    }

    @Override
    public void unbind() {
        FragmentFlightSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcFlightSearch = null;
        target.mVsNoFlightDisplay = null;
    }
}
