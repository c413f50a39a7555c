/*
 * Declares the abstract binding that exposes a selection ImageView and a name TextView as final
 * fields; it has no bindable variable, so callers set the icon and the text on these views
 * themselves.
 */
package com.zenverio.goms.kmg.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseReasonBinding extends ViewDataBinding {
    public final ImageView selectIcon;
    public final TextView reasonNameText;

    protected BaseReasonBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView selectIcon, TextView reasonNameText) {
        super(bindingComponent, root_, localFieldCount);
        this.selectIcon = selectIcon;
        this.reasonNameText = reasonNameText;
    }

}
