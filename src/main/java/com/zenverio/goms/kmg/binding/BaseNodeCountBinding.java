/*
 * Declares the abstract binding for the item_node_count layout. It exposes nine views as final
 * fields and declares four bindable inputs that a subclass must wire to those views: a ChildModel,
 * a MultiTypeAdapter and two click listeners. It also inflates the layout through DataBindingUtil.
 * Every setter is abstract, so the protected fields below hold whatever a concrete subclass stores
 * from those setters.
 */
package com.zenverio.goms.kmg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;

public abstract class BaseNodeCountBinding extends ViewDataBinding {
    public final ImageButton addButton;
    public final TextView countText;
    public final ImageButton removeButton;
    public final TextView valueText;
    public final ImageView iconView;
    public final RecyclerView nodeRecycler;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;

    /**
     * Receives each view after the subclass has located it through mapBindings and keeps it in a
     * final field, so callers reach the views directly instead of searching the hierarchy.
     */
    protected BaseNodeCountBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageButton addButton, TextView countText, ImageButton removeButton, TextView valueText, ImageView iconView, RecyclerView nodeRecycler, TextView titleText, TextView subtitleText, TextView statusText) {
        super(bindingComponent, root_, localFieldCount);
        this.addButton = addButton;
        this.countText = countText;
        this.removeButton = removeButton;
        this.valueText = valueText;
        this.iconView = iconView;
        this.nodeRecycler = nodeRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }

    /**
     * This class only declares the two listener inputs; attaching them to views is left to the
     * subclass.
     */
    public abstract void setFirstClickListener(View.OnClickListener firstClickListener);

    public abstract void setChildModel(ElectronicProcessModel.ChildModel childModel);

    public abstract void setAdapter(me.drakeet.multitype.MultiTypeAdapter itemAdapter);

    public abstract void setSecondClickListener(android.view.View.OnClickListener secondClickListener);

    protected View.OnClickListener firstClickListener;
    protected ElectronicProcessModel.ChildModel childModel;
    protected me.drakeet.multitype.MultiTypeAdapter itemAdapter;
    protected android.view.View.OnClickListener secondClickListener;

    public static BaseNodeCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BaseNodeCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only when the binding registered for item_node_count extends this type;
        // the three-argument overload above passes DataBindingUtil's default component.
        return (BaseNodeCountBinding)DataBindingUtil.inflate(inflater, R.layout.item_node_count, root, attachToRoot, bindingComponent);
    }
}
