/*
 * Provides a concrete binding for a layout whose views are all located by id. sViewsWithIds places
 * nine ids at slots 1 to 9, mapBindings fills a ten-slot array with the root LinearLayout at slot
 * 0, and the constructor hands the nine views to BasePassengerBinding. Nothing is bound to data,
 * so executeBindings only clears the dirty flags and setVariable returns false for every id.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;

public class PassengerBindingImpl extends BasePassengerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers are what the constructor reads: EditFirstClass at slot 5 becomes
     * firstClassEdit and editTourist at slot 9 becomes touristEdit. Changing a slot here needs the
     * matching cast below to change too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drinks, 1);
        sViewsWithIds.put(R.id.first_text, 2);
        sViewsWithIds.put(R.id.first_class_ll, 3);
        sViewsWithIds.put(R.id.text_person, 4);
        sViewsWithIds.put(R.id.EditFirstClass, 5);
        sViewsWithIds.put(R.id.tourist_text, 6);
        sViewsWithIds.put(R.id.tourist_class_ll, 7);
        sViewsWithIds.put(R.id.text_persons, 8);
        sViewsWithIds.put(R.id.editTourist, 9);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public PassengerBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 10, sIncludes, sViewsWithIds));
    }
    private PassengerBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Passes 0 local fields because there are no observables, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root_, 0
            , (EditText) bindings[5]
            , (TextView) bindings[1]
            , (EditText) bindings[9]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[6]
            );
        this.rootLayout = (LinearLayout) bindings[0];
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
