/*
 * Declares the abstract binding for the item_electronic_select layout. It holds one ChildModel
 * that a concrete subclass pushes into the views, and it has static inflate helpers that build the
 * layout through DataBindingUtil and cast the result to this type.
 */
package com.zenverio.goms.kmg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class BaseElectronicSelectBinding extends ViewDataBinding {

    protected BaseElectronicSelectBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        ) {
        super(bindingComponent, root_, localFieldCount);
    }

    /**
     * ElectronicSelectBindingImpl implements this by storing the model in the field below and
     * scheduling a rebind.
     */
    public abstract void setChildModel(ElectronicProcessModel.ChildModel childModel);

    protected ElectronicProcessModel.ChildModel childModel;

    public static BaseElectronicSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast succeeds only when the binding registered for item_electronic_select extends this
     * type; the overload above passes DataBindingUtil's default component.
     */
    public static BaseElectronicSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BaseElectronicSelectBinding)DataBindingUtil.inflate(inflater, R.layout.item_electronic_select, root, attachToRoot, bindingComponent);
    }
}
