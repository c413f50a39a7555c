/*
 * Declares the abstract binding that exposes five TextViews as final fields. It has no bindable
 * variable, so callers fill the views directly; ServiceUnitBindingImpl supplies the views from its
 * mapBindings array.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseServiceUnitBinding extends ViewDataBinding {
    public final TextView flightDepartText;
    public final TextView flightNameText;
    public final TextView flightNumText;
    public final TextView serviceUnitText;
    public final TextView serviceUnitNameText;

    /**
     * The parameter order differs from the slot numbers in ServiceUnitBindingImpl, which passes
     * each view by its slot.
     */
    protected BaseServiceUnitBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView flightDepartText, TextView flightNameText, TextView flightNumText, TextView serviceUnitText, TextView serviceUnitNameText) {
        super(bindingComponent, root_, localFieldCount);
        this.flightDepartText = flightDepartText;
        this.flightNameText = flightNameText;
        this.flightNumText = flightNumText;
        this.serviceUnitText = serviceUnitText;
        this.serviceUnitNameText = serviceUnitNameText;
    }

}
