/*
 * Passes all seven arguments unchanged to SpannableUtils.doubleColorSpan; the two colors are
 * Integer, so a null color reaches it as null.
 */
package com.zenverio.goms.appfmk.util;

import android.text.SpannableString;

/**
 * SpannableUtils under the name some callers use.
 */
public class SpannableUtil {

    public static SpannableString doubleColorSpan(String content, Integer color1, int start1, int end1, Integer color2, int start2, int end2) {
        return SpannableUtils.doubleColorSpan(content, color1, start1, end1, color2, start2, end2);
    }
}
