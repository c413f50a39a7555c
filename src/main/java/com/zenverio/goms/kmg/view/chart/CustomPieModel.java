/*
 * Holds one pie slice as an immutable float value, an int color and a label text. Equality,
 * hashing and the string form are all built from those three fields.
 */
package com.zenverio.goms.kmg.view.chart;

import kotlin.jvm.internal.Intrinsics;

public final class CustomPieModel {

    private final float value;
    private final int color;
    private final String text;

    public CustomPieModel(float value, int color, String text) {
        // A null text is rejected here with an exception, so a constructed model always has a
        // non-null label.
        Intrinsics.checkParameterIsNotNull(text, "text");

        this.value = value;
        this.color = color;
        this.text = text;
    }

    public final float getValue() {
        return this.value;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CustomPieModel) {
                CustomPieModel c = (CustomPieModel) o;
                // Float.compare is used rather than ==, so two NaN values count as equal, while
                // 0.0f and -0.0f do not. This matches hashCode, which hashes the same raw float
                // bits.
                if (Float.compare(this.value, c.value) == 0
                        && this.color == c.color
                        && Intrinsics.areEqual(this.text, c.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = Float.floatToIntBits(this.value);
        hash = hash * 31 + this.color;
        // The text is never null after construction, so the 0 branch only matters for consistency
        // with equals.
        hash = hash * 31 + (this.text != null ? this.text.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "CustomPieModel(value=" + this.value + ", color=" + this.color + ", text=" + this.text + ")";
    }
}
