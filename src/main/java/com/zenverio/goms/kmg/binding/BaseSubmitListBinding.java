/*
 * Declares the abstract binding that exposes a list screen's views as final fields: a submit
 * button, two flight texts, a title area, an empty-state view, a RecyclerView and a
 * MyPtrFrameLayout refresh container. It declares no bindable variable, so filling rows, toggling
 * the empty state and handling refresh are left to the caller.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;

public abstract class BaseSubmitListBinding extends ViewDataBinding {
    public final Button submitButton;
    public final TextView flightNumText;
    public final TextView flightTypeText;
    public final View titleLayout;
    public final View noDataLayout;
    public final RecyclerView recyclerView;
    public final MyPtrFrameLayout refreshLayout;

    /**
     * SubmitListBindingImpl passes these views from mapBindings slots 3, 6, 5, 1, 2, 7 and 4, in
     * that order.
     */
    protected BaseSubmitListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button submitButton, TextView flightNumText, TextView flightTypeText, View titleLayout, View noDataLayout, RecyclerView recyclerView, MyPtrFrameLayout refreshLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.submitButton = submitButton;
        this.flightNumText = flightNumText;
        this.flightTypeText = flightTypeText;
        this.titleLayout = titleLayout;
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
