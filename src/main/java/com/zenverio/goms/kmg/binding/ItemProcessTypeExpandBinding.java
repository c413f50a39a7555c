/*
 * Binds a ParentModel to a process-type row: the name and status texts, the status text colour,
 * and a click listener on the root FrameLayout. setClickListener sets bit 1 and setParent sets bit
 * 2 in mDirtyFlags before requesting a rebind, and invalidateAll sets bit 4. executeBindings takes
 * and clears the flags under the lock. It then re-sets the listener under mask 0x5 and the three
 * parent values under mask 0x6, so each setter touches only its own views.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ParentModel;

public class ItemProcessTypeExpandBinding extends ItemProcessTypeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemLayout, 3);
        sViewsWithIds.put(R.id.placeholder, 4);
        sViewsWithIds.put(R.id.topLine, 5);
        sViewsWithIds.put(R.id.imgExpand, 6);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView statusText;

    private long mDirtyFlags = -1L;

    public ItemProcessTypeExpandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6. The name and status texts at 1 and 2 are not in the id map, but the
        // private constructor still reads them from those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemProcessTypeExpandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[3]
                , (View) bindings[4]
                , (View) bindings[5]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        // setRootTag registers this binding on the root view, and invalidateAll schedules the
        // first full pass.
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 1 falls only under mask 0x5, so a new listener leaves the texts and colour
            // untouched.
            this.mDirtyFlags = this.mDirtyFlags | 1;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setParent(@Nullable ParentModel parent) {
        this.parent = parent;
        synchronized (this) {
            // Bit 2 falls only under mask 0x6, so a new parent leaves the click listener
            // untouched.
            this.mDirtyFlags = this.mDirtyFlags | 2;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        ParentModel parent = this.parent;
        int parentModelStatusColor = 0;
        String parentModelName = null;
        String statusParentModel = null;

        if ((dirtyFlags & 0x6L) != 0) {

            // With a null parent, the name and status become null and the colour stays 0, which as
            // an ARGB colour is fully transparent.
            if (parent != null) {
                // read parent.name
                parentModelName = parent.getName();
                // read parent.status
                statusParentModel = parent.getStatus();
                // read parent.statusColor
                parentModelStatusColor = parent.getStatusColor();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Only the root FrameLayout gets the listener; the item layout and expand icon are not
            // bound here.
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, parentModelName);
            TextViewBindingAdapter.setText(this.statusText, statusParentModel);
            this.statusText.setTextColor(parentModelStatusColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks, so the next pass refreshes the listener and all parent
            // values.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4 and 10 match the ids the two setters pass to notifyPropertyChanged; anything else
        // returns false.
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        if (10 == variableId) {
            setParent((ParentModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
