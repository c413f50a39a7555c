/*
 * Provides a concrete binding for a screen whose RelativeLayout root holds a title area, an
 * empty-state view, a submit button and a MyPtrFrameLayout with a RecyclerView, all found by id at
 * slots 1 to 5 of a six-slot array. It also accepts an ElectronicSigningViewModel, but
 * setViewModel only stores it: no dirty bit is set, no rebind is requested and executeBindings
 * reads nothing, so the views do not change when a model is set. setVariable returns false for
 * every id, so the model reaches this binding only through setViewModel.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.viewmodel.ElectronicSigningViewModel;

public class SigningBindingImpl extends BaseSigningBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // btnSubmit at slot 3 becomes submitButton and refreshLayout at slot 4 becomes the
        // MyPtrFrameLayout. The constructor casts each slot to the type the base class expects, so
        // a changed view type in the layout fails there with a ClassCastException.
        sViewsWithIds.put(R.id.layoutTitle, 1);
        sViewsWithIds.put(R.id.noDataLayout, 2);
        sViewsWithIds.put(R.id.btnSubmit, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public SigningBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds));
    }
    private SigningBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (Button) bindings[3]
            , (View) bindings[1]
            , (View) bindings[2]
            , (RecyclerView) bindings[5]
            , (MyPtrFrameLayout) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void setViewModel(ElectronicSigningViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
