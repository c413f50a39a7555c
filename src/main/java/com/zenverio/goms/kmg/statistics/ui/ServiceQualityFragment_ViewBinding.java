/*
 * Connects the four view fields of ServiceQualityFragment to the views in a given layout and
 * releases them again.
 */
package com.zenverio.goms.kmg.statistics.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

/**
 * 服务质量
 *
 */
public class ServiceQualityFragment_ViewBinding implements Unbinder {
    private ServiceQualityFragment target;

    public ServiceQualityFragment_ViewBinding(ServiceQualityFragment target, View source) {
        this.target = target;
        // Each field is filled from source by id; Utils.findRequiredViewAsType throws an exception
        // naming the field when the view is missing or of another type.
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", MyPtrFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", FrameLayout.class);
        target.mLayoutLoading = Utils.findRequiredView(source, R.id.layoutLoading, "field 'mLayoutLoading'");
    }

    @Override
    public void unbind() {
        // target doubles as a cleared flag: the first unbind nulls it and the four fields, and a
        // second unbind throws.
        ServiceQualityFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutRefresh = null;
            target.recyclerView = null;
            target.layoutNoData = null;
            target.mLayoutLoading = null;
        }
    }
}
