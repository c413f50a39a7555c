/*
 * Binds four required views from a source view onto a NationalAirportFragment's refresh, no-data,
 * list and loading fields, and clears them again on unbind. Each lookup throws if the view with
 * its id is missing or has a different type, so the layout must hold all four. unbind may run only
 * once.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

public class NationalAirportFragment_ViewBinding implements Unbinder {

    private NationalAirportFragment target;

    public NationalAirportFragment_ViewBinding(NationalAirportFragment target, View source) {
        this.target = target;

        // Any of the four lookups fails the whole binding; fields bound before the failing one
        // stay set.
        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layoutLoading, "field 'mLayoutLoading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        NationalAirportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are cleared, so calling unbind twice throws
        // instead of clearing again.
        this.target = null;

        target.mLayoutRefresh = null;
        target.mNoData = null;
        target.mRecyclerView = null;
        target.mLayoutLoading = null;
    }
}
