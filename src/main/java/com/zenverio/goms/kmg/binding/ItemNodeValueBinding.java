/*
 * Shows a ChildModel's name and string value in two TextViews, passing each through
 * GeneralUtils.getValueOrNoData first. setChild stores the model, sets bit 1 in mDirtyFlags and
 * requests a rebind, while invalidateAll sets bit 2 instead. executeBindings takes and clears the
 * flags under the lock and rewrites both texts whenever either bit is set.
 */
package com.zenverio.goms.kmg.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class ItemNodeValueBinding extends ItemNodePropertyBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout container;
  @NonNull
  private final TextView nameText;

  /**
   * -1 keeps hasPendingBindings true until the first pass clears it.
   */
  private long mDirtyFlags = -1L;

  public ItemNodeValueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemNodeValueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (TextView) bindings[2]
    );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void setChild(@Nullable ChildModel child) {
    this.child = child;
    synchronized (this) {
      this.mDirtyFlags = this.mDirtyFlags | 1;
    }
    this.notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the flags together under the lock keeps a setter called mid-pass from
    // being lost, because its bit lands in the fresh field.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    ChildModel child = this.child;
    String valueOrNoDataStrValue = null;
    String nameChildModel = null;
    String valueOrNoDataNameChildModel = null;
    String strValueChildModel = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null child leaves both raw strings null. They still go through getValueOrNoData, so the
      // texts show whatever that helper returns for null.
      if (child != null) {
        // read child.name
        nameChildModel = child.getName();
        // read child.str_value
        strValueChildModel = child.getStr_value();
      }

      valueOrNoDataNameChildModel = GeneralUtils.getValueOrNoData(nameChildModel);

      valueOrNoDataStrValue = GeneralUtils.getValueOrNoData(strValueChildModel);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, valueOrNoDataNameChildModel);
      TextViewBindingAdapter.setText(this.valueText, valueOrNoDataStrValue);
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
      this.mDirtyFlags = 0x2L;
    }
    this.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (10 == variableId) {
            setChild((ChildModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
