/*
 * Provides a concrete binding for a RelativeLayout row with a name TextView and a selection
 * ImageView, found by id at slots 1 and 2 of a three-slot mapBindings array. No data is bound:
 * executeBindings only clears mDirtyFlags and setVariable returns false for every id, so callers
 * set the text and the icon on the exposed views.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;

public class ReasonBindingImpl extends BaseReasonBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.reason_name, 1);
        sViewsWithIds.put(R.id.ivSelect, 2);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ReasonBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }
    private ReasonBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // The slot order is reversed relative to the base parameters: the ImageView from slot 2
        // comes first, then the TextView from slot 1.
        super(bindingComponent, root_, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        invalidateAll();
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
