/*
 * Declares the abstract binding that holds references to two EditText inputs, the RelativeLayouts
 * around them and five TextViews. It declares no bindable variable, so callers read and write
 * these views directly.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BasePassengerBinding extends ViewDataBinding {
    public final EditText firstClassEdit;
    public final TextView drinksText;
    public final EditText touristEdit;
    public final RelativeLayout firstClassLayout;
    public final TextView firstTextLabel;
    public final TextView personLabel;
    public final TextView personsLabel;
    public final RelativeLayout touristClassLayout;
    public final TextView touristTextLabel;

    /**
     * PassengerBindingImpl supplies these views from mapBindings slots whose numbers do not follow
     * this parameter order. A new parameter must therefore be matched there by slot number, not by
     * position.
     */
    protected BasePassengerBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , EditText firstClassEdit, TextView drinksText, EditText touristEdit, RelativeLayout firstClassLayout, TextView firstTextLabel, TextView personLabel, TextView personsLabel, RelativeLayout touristClassLayout, TextView touristTextLabel) {
        super(bindingComponent, root_, localFieldCount);
        this.firstClassEdit = firstClassEdit;
        this.drinksText = drinksText;
        this.touristEdit = touristEdit;
        this.firstClassLayout = firstClassLayout;
        this.firstTextLabel = firstTextLabel;
        this.personLabel = personLabel;
        this.personsLabel = personsLabel;
        this.touristClassLayout = touristClassLayout;
        this.touristTextLabel = touristTextLabel;
    }

}
