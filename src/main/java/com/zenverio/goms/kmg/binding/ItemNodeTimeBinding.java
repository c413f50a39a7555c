/*
 * Declares the views and the two bindable values, a ChildModel and a MultiTypeAdapter, shared by
 * bindings of the item_node_time layout, and inflates that layout through DataBindingUtil.
 * Subclasses implement setChild and setAdapter. These store into the protected child and adapter
 * fields and schedule a rebind, which writes the values to the views held here.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ChildModel;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class ItemNodeTimeBinding extends ViewDataBinding {

	@Bindable
	protected ChildModel child;
	@NonNull
	public final View placeholderLeft;
	@NonNull
	public final RecyclerView recycle;
	@NonNull
	public final TextView tvBridgeType;
	@NonNull
	public final TextView tvTotalTime;

	@Bindable
	protected MultiTypeAdapter adapter;

	/**
	 * The four views arrive already located by the subclass's mapBindings call and are stored as
	 * handed over. The subclass decides which of them it actually binds.
	 */
	protected ItemNodeTimeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, View placeholderLeft, RecyclerView recycle, TextView tvBridgeType, TextView tvTotalTime) {
		super(_bindingComponent, _root, _localFieldCount);
		this.placeholderLeft = placeholderLeft;
		this.recycle = recycle;
		this.tvBridgeType = tvBridgeType;
		this.tvTotalTime = tvTotalTime;
	}

	public abstract void setChild(@Nullable ChildModel child);

	public abstract void setAdapter(@Nullable MultiTypeAdapter adapter);

	@NonNull
	public static ItemNodeTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static ItemNodeTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
		// The cast holds only if the binding created for item_node_time extends this type.
		return (ItemNodeTimeBinding) DataBindingUtil.inflate(inflater, R.layout.item_node_time, root, attachToRoot, component);
	}
}
