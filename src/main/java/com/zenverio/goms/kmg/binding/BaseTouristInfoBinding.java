/*
 * Declares the abstract binding that exposes five TextViews and one ImageView as final fields. It
 * has no bindable variable, so whoever inflates it sets the texts and the click handling on
 * editDataButton directly.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTouristInfoBinding extends ViewDataBinding {
    public final TextView drinksText;
    public final ImageView editDataButton;
    public final TextView firstClassText;
    public final TextView firstTextLabel;
    public final TextView touristClassText;
    public final TextView touristTextLabel;

    /**
     * TouristInfoBindingImpl fills these from its mapBindings slots: the value texts sit at slots
     * 4 and 6, and their labels at slots 3 and 5.
     */
    protected BaseTouristInfoBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , TextView drinksText, ImageView editDataButton, TextView firstClassText, TextView firstTextLabel, TextView touristClassText, TextView touristTextLabel) {
        super(bindingComponent, root_, localFieldCount);
        this.drinksText = drinksText;
        this.editDataButton = editDataButton;
        this.firstClassText = firstClassText;
        this.firstTextLabel = firstTextLabel;
        this.touristClassText = touristClassText;
        this.touristTextLabel = touristTextLabel;
    }

}
