/*
 * Holds the views shared by service-selection bindings, a RecyclerView and two TextViews, with no
 * bindable variables. Subclasses locate the views and pass them to the constructor, which stores
 * them as handed over.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ServiceBaseBinding extends ViewDataBinding {

	@NonNull
	public final RecyclerView recycle;
	@NonNull
	public final TextView service;
	@NonNull
	public final TextView textSelect;

	protected ServiceBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView recycle, TextView service, TextView textSelect) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recycle = recycle;
		this.service = service;
		this.textSelect = textSelect;
	}
}
