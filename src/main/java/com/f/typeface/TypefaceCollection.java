/*
 * Maps each of the four Typeface style constants to a Typeface and is built through the nested
 * Builder. The Builder keeps the first non-null typeface it is given as a fallback, and build()
 * copies that fallback into every style left unset, so a built collection answers all four styles.
 * Each Builder hands out its collection once and then drops its reference to it.
 */
package com.f.typeface;

import android.graphics.Typeface;
import android.util.SparseArray;

public class TypefaceCollection {

    private SparseArray<Typeface> typefaces;

    private TypefaceCollection() {
        typefaces = new SparseArray<>(4);
    }

    private static void validateStyle(final int style) {
        switch (style) {
            case Typeface.NORMAL:
            case Typeface.BOLD:
            case Typeface.ITALIC:
            case Typeface.BOLD_ITALIC:
                break;
            default:
                throw new IllegalArgumentException(
                        "Invalid typeface style! Have to be one of Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC or Typeface.BOLD_ITALIC");
        }
    }

    /**
     * Package-private lookup used by TypefaceApplier; the style is checked first, so only the four
     * constants reach the map.
     */
    Typeface getTypeface(int style) {
        validateStyle(style);
        return typefaces.get(style);
    }

    public static class Builder {
        private TypefaceCollection collection;

        private Typeface defaultTypeface;

        public Builder() {
            collection = new TypefaceCollection();
        }

        public Builder withTypeface(final int style, final Typeface typeface) {
            validateStyle(style);
            // Only the first non-null typeface sets the fallback: withTypeface(BOLD, a) then
            // withTypeface(NORMAL, b) gives fallback a, so build() fills ITALIC and BOLD_ITALIC
            // with a.
            if (defaultTypeface == null) {
                defaultTypeface = typeface;
            }
            collection.typefaces.put(style, typeface);
            return this;
        }

        public TypefaceCollection build() {
            // No typeface was given, so there is nothing to fill the missing styles with.
            if (defaultTypeface == null) {
                throw new IllegalStateException("At least one typeface style have to be set!");
            }

            if (collection.typefaces.get(Typeface.NORMAL) == null) {
                collection.typefaces.put(Typeface.NORMAL, defaultTypeface);
            }
            if (collection.typefaces.get(Typeface.BOLD) == null) {
                collection.typefaces.put(Typeface.BOLD, defaultTypeface);
            }
            if (collection.typefaces.get(Typeface.ITALIC) == null) {
                collection.typefaces.put(Typeface.ITALIC, defaultTypeface);
            }
            if (collection.typefaces.get(Typeface.BOLD_ITALIC) == null) {
                collection.typefaces.put(Typeface.BOLD_ITALIC, defaultTypeface);
            }

            final TypefaceCollection build = collection;
            collection = null;
            return build;
        }
    }

}
