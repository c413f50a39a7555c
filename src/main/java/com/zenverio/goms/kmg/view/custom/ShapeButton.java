/*
 * Button whose background and text colors swap with its selected state. Unselected, it paints
 * normalColor, or transparent if enabled, behind selectedColor text; selected, it paints
 * selectedColor behind normalColor text. The two colors and the transparency flag come from XML
 * attributes. Each color setter repaints by calling setSelected with the current state.
 */
package com.zenverio.goms.kmg.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zenverio.goms.kmg.util.BackgroundUtils;

public class ShapeButton extends AppCompatButton {

    private boolean transparentWhenUnselected;
    private int selectedColor;
    private int normalColor;

    public ShapeButton(Context context) {
        super(context);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttributes(attrs);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAttributes(attrs);
    }

    private void applySelectionState(boolean selected) {
        // Example: normal red, selected blue, transparency on, not selected gives a transparent
        // background with blue text; selected gives blue background with red text.
        int backgroundColor = transparentWhenUnselected ? Color.TRANSPARENT : normalColor;
        int textColor = selectedColor;
        if (selected) {
            backgroundColor = selectedColor;
            textColor = normalColor;
        }
        BackgroundUtils.setBackgroundColor(this,  backgroundColor);
        setTextColor(textColor);
    }

    private void setupAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.zenverio.goms.kmg.R.styleable.ShapeButton, 0, 0);
        try {
            // A missing color falls back to white.
            this.selectedColor = typedArray.getColor(com.zenverio.goms.kmg.R.styleable.ShapeButton_zzwSelectedColor, Color.WHITE);
            this.normalColor = typedArray.getColor(com.zenverio.goms.kmg.R.styleable.ShapeButton_zzwNormalColor, Color.WHITE);
            // Defaults to false, so without the attribute the unselected background is
            // normalColor.
            this.transparentWhenUnselected = typedArray.getBoolean(com.zenverio.goms.kmg.R.styleable.ShapeButton_enableTransparentBg, false);
        } finally {
            typedArray.recycle();
        }
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        // Re-applying the current selection repaints with the new color without changing whether
        // the button is selected.
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        // Updating the View's own selected flag first keeps isSelected() in step, which the color
        // setters read.
        super.setSelected(selected);
        applySelectionState(selected);
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
        setSelected(isSelected());
    }
}
