/*
 * Provides a concrete binding for a LinearLayout with five TextViews found by id at slots 1 to 5
 * of a six-slot mapBindings array, with the root at slot 0. It binds no data: the pass that
 * invalidateAll schedules only clears mDirtyFlags, and setVariable and onFieldChange return false,
 * so callers write the texts themselves.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;

public class ServiceUnitBindingImpl extends BaseServiceUnitBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers do not follow the base constructor's order. flight_depart at slot 2 is
     * passed first, flight_name at 5 second and flight_num at 1 third, followed by service_unit at
     * 4 and service_unit_name at 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flight_num, 1);
        sViewsWithIds.put(R.id.flight_depart, 2);
        sViewsWithIds.put(R.id.service_unit_name, 3);
        sViewsWithIds.put(R.id.service_unit, 4);
        sViewsWithIds.put(R.id.flight_name, 5);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ServiceUnitBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 6, sIncludes, sViewsWithIds));
    }
    private ServiceUnitBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding, so DataBindingUtil.getBinding on the root returns
        // this object.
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
