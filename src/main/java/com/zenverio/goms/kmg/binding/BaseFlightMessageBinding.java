/*
 * Declares the abstract binding for the item_brief_flight_message layout. It exposes the divider
 * view, keeps a FlightModel that subclasses render, and inflates the layout through
 * DataBindingUtil, casting the result to this type.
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

public abstract class BaseFlightMessageBinding extends ViewDataBinding {
    /**
     * FlightMessageBindingImpl fills this from the view it maps for the topLine id; no data is
     * bound to it.
     */
    public final View divider;

    protected BaseFlightMessageBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View divider) {
        super(bindingComponent, root_, localFieldCount);
        this.divider = divider;
    }

    public abstract void setFlightModel(ElectronicProcessModel.FlightModel flightModel);

    protected ElectronicProcessModel.FlightModel flightModel;

    public static BaseFlightMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates item_brief_flight_message with the given component; the overload above supplies
     * DataBindingUtil's default one.
     */
    public static BaseFlightMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BaseFlightMessageBinding)DataBindingUtil.inflate(inflater, R.layout.item_brief_flight_message, root, attachToRoot, bindingComponent);
    }
}
