/*
 * Declares the value view and the bindable child model shared by bindings of the
 * item_node_property layout, and inflates that layout through DataBindingUtil. A concrete subclass
 * implements setChild, which stores the model in the protected child field and schedules a rebind.
 */
package com.zenverio.goms.kmg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel;

public abstract class ItemNodePropertyBinding extends ViewDataBinding {

	@NonNull
	public final TextView valueText;

	@Bindable
	protected ChildModel child;

	protected ItemNodePropertyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView valueText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.valueText = valueText;
	}

	public abstract void setChild(@Nullable ChildModel child);

	@NonNull
	public static ItemNodePropertyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemNodePropertyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// The cast relies on the binding that DataBindingUtil creates for item_node_property being
		// a subclass of this type; if it is not, the cast throws ClassCastException.
		return (ItemNodePropertyBinding) DataBindingUtil.inflate(inflater, R.layout.item_node_property, root, attachToRoot, component);
	}
}
