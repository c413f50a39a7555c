/*
 * Sets typefaces from a TypefaceCollection on TextViews, either on one view or on every TextView
 * found by recursing through a ViewGroup tree. Each TextView keeps its current style, because the
 * collection entry is chosen by the style of its old typeface. applyDefault uses a static
 * collection that setDefaultCollection must have stored first; otherwise it throws
 * IllegalStateException.
 */
package com.f.typeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceApplier {

    private static TypefaceCollection defaultCollection;

    private static void applyToView(final View view, final TypefaceCollection typefaces) {
        if (view instanceof TextView) {

            final TextView textView = (TextView) view;
            final Typeface oldTypeface = textView.getTypeface();

            // A view with no typeface counts as NORMAL; any style outside the four Typeface
            // constants makes getTypeface throw IllegalArgumentException.
            final int style = oldTypeface == null ? Typeface.NORMAL : oldTypeface.getStyle();

            textView.setTypeface(typefaces.getTypeface(style));
            // Subpixel positioning is ORed into the existing paint flags, so the other flags stay
            // as they were.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }

    private static void applyToGroup(final ViewGroup group, final TypefaceCollection typefaces) {
        int i = 0;
        View child;
        for (; i < group.getChildCount(); i++) {
            child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyToGroup((ViewGroup) child, typefaces);
            } else {
                applyToView(child, typefaces);
            }
        }
    }

    public static void applyDefault(final View topView) {
        if (defaultCollection == null) {
            throw new IllegalStateException("Default typeface collection not initialized. Forgot to call init()?");
        }
        applyTypeface(topView, defaultCollection);
    }

    public static void setDefaultCollection(final TypefaceCollection typefaces) {
        defaultCollection = typefaces;
    }

    public static void applyTypeface(final View topView, final TypefaceCollection typefaces) {
        if (topView instanceof ViewGroup) {
            applyToGroup((ViewGroup)topView, typefaces);
        } else {
            applyToView(topView, typefaces);
        }
    }
}
