/*
 * Lays out a name label that takes the spare width, with a check box beside it, and maps the box
 * to a float value. A value written in through setCheckValue sets the binding flag so the change
 * listener ignores it. Only a toggle by the user sets edited and fires both inverse listeners,
 * which lets the binding layer read the value and the edited flag back through the static read
 * methods.
 */
package com.zenverio.goms.kmg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

/**
 * A yes/no item of the electronic bill: the node name and a check box whose value is 1 (checked)
 * or 0. Unticking or ticking by hand marks the item edited. The binding (ElectronicSelectBinding)
 * reads and writes it through the static methods.
 */
public class ElectronicCheckItemView extends LinearLayout {

    private final TextView nameView;
    private final CheckBox checkBox;
    private boolean edited;
    private boolean binding;
    private InverseBindingListener checkListener;
    private InverseBindingListener editListener;

    public ElectronicCheckItemView(Context context) {
        this(context, null);
    }

    public ElectronicCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        addView(checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, loading a value from data would mark the item edited and
                // fire both listeners.
                if (binding) {
                    return;
                }
                edited = true;
                if (checkListener != null) {
                    checkListener.onChange();
                }
                if (editListener != null) {
                    editListener.onChange();
                }
            }
        });
    }

    /** null counts as unchecked */
    public void setCheckValue(Float value) {
        binding = true;
        // Any value above zero checks the box; 0, negatives and null leave it clear. Example: 0.5
        // checks it, and readCheckValue then returns 1.
        checkBox.setChecked(value != null && value > 0);
        binding = false;
    }

    public static float readCheckValue(ElectronicCheckItemView view) {
        return view.checkBox.isChecked() ? 1f : 0f;
    }

    public static boolean readEditedFlag(ElectronicCheckItemView view) {
        return view.edited;
    }

    public static void bindNodeName(ElectronicCheckItemView view, String name) {
        view.nameView.setText(name);
    }

    /**
     * Only sets the flag; neither listener is called.
     */
    public static void applyEditedFlag(ElectronicCheckItemView view, boolean edited) {
        view.edited = edited;
    }

    /** entry_enable: only then can the item be changed */
    public static void bindPermissionFlag(ElectronicCheckItemView view, boolean enable) {
        // A disabled box cannot be toggled by the user, so edited keeps its value, but
        // setCheckValue still changes the box.
        view.checkBox.setEnabled(enable);
    }

    public static void bindCheckListener(ElectronicCheckItemView view, InverseBindingListener listener) {
        view.checkListener = listener;
    }

    public static void bindEditListener(ElectronicCheckItemView view, InverseBindingListener listener) {
        view.editListener = listener;
    }
}
