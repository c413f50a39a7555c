/*
 * Declares the views of the item_process_type layout (an expand icon, the item layout, a
 * placeholder and a top line) plus two bindable values, a ParentModel and a click listener.
 * Subclasses implement setParent and setClickListener to store into the protected fields and
 * schedule a rebind. The static inflate methods create the binding from that layout through
 * DataBindingUtil.
 */
package com.zenverio.goms.kmg.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel.ParentModel;

public abstract class ItemProcessTypeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView expandIcon;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final View placeholder;

    @NonNull
    public final View topLine;

    @Bindable
    protected ParentModel parent;

    public abstract void setParent(@Nullable ParentModel parent);

    @Bindable
    protected View.OnClickListener clickListener;

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Views are stored as handed over by the subclass, which locates them with mapBindings before
     * calling this constructor.
     */
    protected ItemProcessTypeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView expandIcon, LinearLayout itemLayout, View placeholder, View topLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandIcon = expandIcon;
        this.itemLayout = itemLayout;
        this.placeholder = placeholder;
        this.topLine = topLine;
    }

    @NonNull
    public static ItemProcessTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProcessTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds only if the binding created for item_process_type extends this type.
        return (ItemProcessTypeBinding) DataBindingUtil.inflate(inflater, R.layout.item_process_type, root, attachToRoot, component);
    }
}
