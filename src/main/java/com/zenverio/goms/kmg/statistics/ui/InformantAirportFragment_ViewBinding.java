/*
 * Binds three required views from a source view onto an InformantAirportFragment's list, no-data
 * and refresh fields, and clears them again on unbind. The constructor fills the fields at once.
 * Each lookup throws if its id is missing or the view has a different type. unbind may run only
 * once.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

public class InformantAirportFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private InformantAirportFragment target;

    public InformantAirportFragment_ViewBinding(InformantAirportFragment target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mNoData'", FrameLayout.class);
        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mLayoutRefresh'", MyPtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        InformantAirportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is released before its fields are cleared, so a second unbind call throws
        // instead of clearing again.
        this.target = null;

        target.mRecycleView = null;
        target.mNoData = null;
        target.mLayoutRefresh = null;
    }
}
