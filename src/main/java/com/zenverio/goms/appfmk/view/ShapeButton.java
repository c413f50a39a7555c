/*
 * Button whose background and text colors trade places with its selected state. Selected, it
 * paints selectedColor behind normalColor text. Unselected, it paints normalColor behind
 * selectedColor text, or a transparent background when enableTransparentBg is set. The colors come
 * from XML attributes in the two attribute-taking constructors and from the setters. Each setter
 * reapplies the colors by calling setSelected with the current state.
 */
package com.zenverio.goms.appfmk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.zenverio.goms.appfmk.R;
import com.zenverio.goms.appfmk.util.ViewHelper;

public class ShapeButton extends AppCompatButton {

    private int selectedColor;
    private int normalColor;
    private boolean transparentBg;

    public ShapeButton(Context context) {
        super(context);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupAttributes(attrs);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupAttributes(attrs);
    }

    private void updateColors(boolean selected) {

        int bgColor;
        int txtColor;

        if (selected) {
            // Example: with selectedColor blue and normalColor white, a selected button is blue
            // with white text, and an unselected one is white with blue text.
            bgColor = selectedColor;
            txtColor = normalColor;
        } else {
            bgColor = transparentBg ? Color.TRANSPARENT : normalColor;
            txtColor = selectedColor;
        }

        ViewHelper.Companion.setGradientColor(this, bgColor);
        setTextColor(txtColor);
    }

    private void setupAttributes(AttributeSet attrs) {
        // No default style is used, so any attribute missing from XML falls back to the literal
        // defaults below.
        TypedArray sharedArr = getContext().obtainStyledAttributes(attrs, R.styleable.Fmk_ShapeButton, 0, 0);

        try {

            // read colors
            selectedColor = sharedArr.getColor(R.styleable.Fmk_ShapeButton_zzwSelectedColor, 0xffffffff);
            normalColor = sharedArr.getColor(R.styleable.Fmk_ShapeButton_zzwNormalColor, 0xffffffff);

            // read transparent colors option
            transparentBg = sharedArr.getBoolean(R.styleable.Fmk_ShapeButton_enableTransparentBg, false);

        } finally {
            // Recycling in finally returns the array even if one of the reads throws.
            sharedArr.recycle();
        }
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Setting the same selection again forces updateColors without changing the state.
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        // The state is stored through super first, then the colors are recomputed from the
        // argument.
        super.setSelected(selected);
        updateColors(selected);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        setSelected(isSelected());
    }
}
