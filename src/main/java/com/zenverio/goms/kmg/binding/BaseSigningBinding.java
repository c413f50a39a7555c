/*
 * Declares the abstract binding for a list screen with a title area, an empty-state view, a
 * pull-to-refresh MyPtrFrameLayout around a RecyclerView, and a submit button. It also keeps an
 * ElectronicSigningViewModel that is handed in through the abstract setViewModel.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModel;

public abstract class BaseSigningBinding extends ViewDataBinding {
    public final Button submitButton;
    public final View titleLayout;
    public final View noDataLayout;
    public final RecyclerView recyclerView;
    public final MyPtrFrameLayout refreshLayout;

    protected BaseSigningBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , Button submitButton, View titleLayout, View noDataLayout, RecyclerView recyclerView, MyPtrFrameLayout refreshLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.submitButton = submitButton;
        this.titleLayout = titleLayout;
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * SigningBindingImpl implements this by storing the model in the field below; no view reads
     * that field during binding.
     */
    public abstract void setViewModel(ElectronicSigningViewModel viewModel);

    protected ElectronicSigningViewModel viewModel;
}
