/*
 * Provides a concrete binding for a LinearLayout that holds a drinks text, an edit ImageView and
 * two value-and-label pairs of TextViews. The views are found by id at slots 1 to 6 of a
 * seven-slot mapBindings array and handed to BaseTouristInfoBinding. No data flows through it:
 * executeBindings only resets mDirtyFlags and setVariable rejects every id, so the caller fills
 * the texts and handles editDataButton.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;

public class TouristInfoBindingImpl extends BaseTouristInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * first_class at slot 4 and tourist_class at slot 6 become the value texts, and first_text at
     * 3 and tourist_text at 5 become their labels; the casts below depend on these slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.drinks, 1);
        sViewsWithIds.put(R.id.editData, 2);
        sViewsWithIds.put(R.id.first_text, 3);
        sViewsWithIds.put(R.id.first_class, 4);
        sViewsWithIds.put(R.id.tourist_text, 5);
        sViewsWithIds.put(R.id.tourist_class, 6);
    }
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public TouristInfoBindingImpl(DataBindingComponent bindingComponent, View root_) {
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 7, sIncludes, sViewsWithIds));
    }
    private TouristInfoBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        super(bindingComponent, root_, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, so the root's tag is free for
        // other use.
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
