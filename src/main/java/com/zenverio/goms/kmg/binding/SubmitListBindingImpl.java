/*
 * Provides a concrete binding for a RelativeLayout screen with a title area, an empty-state view,
 * a submit button, flight type and flight number texts, and a MyPtrFrameLayout around a
 * RecyclerView. Each view is found by id at slots 1 to 7 of an eight-slot mapBindings array. It
 * binds no variables: setVariable returns false, executeBindings only resets mDirtyFlags, and
 * callers set all content on the exposed fields.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

public class SubmitListBindingImpl extends BaseSubmitListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot is what the constructor reads: Submit at 3 becomes submitButton, refresh at 4
     * the refresh layout, flight_num at 6 and flight_type at 5 the two texts, and recycle at 7 the
     * RecyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layoutTitle, 1);
        sViewsWithIds.put(R.id.noDataLayout, 2);
        sViewsWithIds.put(R.id.Submit, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.flight_type, 5);
        sViewsWithIds.put(R.id.flight_num, 6);
        sViewsWithIds.put(R.id.recycle, 7);
    }
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public SubmitListBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 8, sIncludes, sViewsWithIds));
    }
    private SubmitListBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (Button) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (View) bindings[1]
            , (View) bindings[2]
            , (RecyclerView) bindings[7]
            , (MyPtrFrameLayout) bindings[4]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Sets 0x2 and schedules a pass; until that pass runs, hasPendingBindings returns true.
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
