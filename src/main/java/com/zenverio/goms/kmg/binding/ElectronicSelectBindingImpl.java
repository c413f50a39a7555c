/*
 * Binds one ChildModel to a single ElectronicCheckItemView in both directions. executeBindings
 * copies the model's name, numeric value, edited flag and entry_enable flag into the view, and two
 * InverseBindingListeners copy the view's value and edited flag back into the model when the view
 * reports a change. setChildModel sets bit 0x1 of mDirtyFlags and requests a rebind; invalidateAll
 * sets bit 0x2, which also makes the next pass attach the listeners. Every read and reset of
 * mDirtyFlags happens under the instance lock, so a bit set on another thread is not lost.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.view.ElectronicCheckItemView;

public class ElectronicSelectBindingImpl extends BaseElectronicSelectBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Reads the value back from the view and writes it into the current childModel. If no model is
     * set, the value is dropped, so a change made before setChildModel is lost.
     */
    private InverseBindingListener numValueListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of childModel.num_value
            float numValueJavaLangObjectNull = ElectronicCheckItemView.readCheckValue(ElectronicSelectBindingImpl.this.checkItemView);
            // Inverse of childModel
            ElectronicProcessModel.ChildModel childModelJavaLangObjectNull = ElectronicSelectBindingImpl.this.childModel;
            // childModel != null
            boolean childModelJavaLangObjectNull1 = false;
            // childModel.num_value = numValue
            childModelJavaLangObjectNull1 = (childModelJavaLangObjectNull) != (null);
            if (childModelJavaLangObjectNull1) {
                childModelJavaLangObjectNull.setNum_value(numValueJavaLangObjectNull);
            }
        }
    };
    /**
     * Follows the same pattern for the edited flag: the view's flag reaches childModel only when a
     * model is present.
     */
    private InverseBindingListener selectEditedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of childModel.mSelectEdited
            boolean MSelectEdited = ElectronicCheckItemView.readEditedFlag(ElectronicSelectBindingImpl.this.checkItemView);
            // Inverse of childModel
            ElectronicProcessModel.ChildModel childModelJavaLangObjectNull = ElectronicSelectBindingImpl.this.childModel;
            // childModel != null
            boolean childModelJavaLangObjectNull1 = false;
            // childModel.mSelectEdited = MSelectEdited
            childModelJavaLangObjectNull1 = (childModelJavaLangObjectNull) != (null);
            if (childModelJavaLangObjectNull1) {
                childModelJavaLangObjectNull.setMSelectEdited(MSelectEdited);
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2, so the
     * first pass is a full rebind.
     */
    private long mDirtyFlags = -1L;
    private final ElectronicCheckItemView checkItemView;

    public ElectronicSelectBindingImpl(DataBindingComponent bindingComponent, View root_) {
        // Asks mapBindings for one slot, the root ElectronicCheckItemView at index 0, with no
        // included layouts and no id-mapped views.
        this(bindingComponent, root_, mapBindings(bindingComponent, root_, 1, sIncludes, sViewsWithIds));
    }
    private ElectronicSelectBindingImpl(DataBindingComponent bindingComponent, View root_, Object[] bindings) {
        // Passes 0 local fields because no observable is tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root_, 0
            );
        this.checkItemView = (ElectronicCheckItemView) bindings[0];
        this.checkItemView.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void setChildModel(ElectronicProcessModel.ChildModel childModel) {
        this.childModel = childModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding with id 6, the same id that
        // setVariable routes to this setter.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so a setter that runs during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float childModelNum_value = null;
        boolean childModelGetEntry_enable = false;
        ElectronicProcessModel.ChildModel childModel = this.childModel;
        boolean bool = false;
        java.lang.String nodeName = null;

        // The 0x3 mask covers both a new model and a full invalidate. With a null model the
        // defaults stay, so the view receives a null name and value and false flags instead of the
        // previous model's values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (childModel != null) {
                    // read childModel.entry_enable
                    childModelGetEntry_enable = childModel.getEntry_enable();
                    // read childModel.num_value
                    childModelNum_value = childModel.getNum_value();
                    // read childModel.mSelectEdited
                    bool = childModel.getMSelectEdited();
                    // read childModel.name
                    nodeName = childModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ElectronicCheckItemView.bindNodeName(this.checkItemView, nodeName);
            // Receives a boxed Float, which is null when no model is set.
            this.checkItemView.setCheckValue(childModelNum_value);
            ElectronicCheckItemView.applyEditedFlag(this.checkItemView, bool);
            ElectronicCheckItemView.bindPermissionFlag(this.checkItemView, childModelGetEntry_enable);
        }
        // the inverse listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: after construction the flags are 0x2, and setChildModel makes them 0x3, so
            // the first pass binds the values and attaches both listeners. A later setChildModel
            // leaves only 0x1, so the values are rebound while the listeners attached earlier stay
            // in place.
            ElectronicCheckItemView.bindCheckListener(this.checkItemView, numValueListener);
            ElectronicCheckItemView.bindEditListener(this.checkItemView, selectEditedListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x1 from setChildModel, means executeBindings has not run
            // since the last change.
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
        // Any other id returns false, so the caller can tell that this binding has no such
        // variable.
        if (6 == variableId) {
            setChildModel((ElectronicProcessModel.ChildModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
