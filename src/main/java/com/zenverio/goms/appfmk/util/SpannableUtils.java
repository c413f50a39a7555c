/*
 * Builds styled text for TextViews. colorSpan and doubleColorSpan color index ranges, styledText
 * colors and sizes a whole string, and concat joins the results. Null or empty input gives null
 * instead of a span, and concat skips nulls, so the two can be chained without checks.
 */
package com.zenverio.goms.appfmk.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {

    public static SpannableString colorSpan(final String content, final Integer color, final int start, final int end) {
        // For example, colorSpan("Total: 12", color, 7, 9) colors "12". The start index is
        // inclusive and the end exclusive, and setSpan throws if the range falls outside the text.
        if (content == null || content.length() == 0) return null;
        SpannableString spannableString = new SpannableString(content);
        // A null color leaves the text unstyled but still returns it. EXCLUSIVE_EXCLUSIVE means
        // text inserted at either edge of the range is not colored.
        if (color != null) spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString doubleColorSpan(final String content, final Integer color1, final int start1, final int end1, final Integer color2, final int start2, final int end2) {
        if (content == null || content.length() == 0) return null;
        SpannableString spannableString = new SpannableString(content);
        // The two ranges are set separately and may overlap; where they do, the later span for
        // color2 takes effect.
        if (color1 != null) spannableString.setSpan(new ForegroundColorSpan(color1), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (color2 != null) spannableString.setSpan(new ForegroundColorSpan(color2), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString styledText(final String txt, final Integer color, final Integer textSize) {
        if (txt == null || txt.length() == 0) return null;
        SpannableString spanString = new SpannableString(txt);
        if (color != null) spanString.setSpan(new ForegroundColorSpan(color), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with an int takes the size in pixels, so an sp value must be converted
        // first, for example with DisplayUtils.spToPx.
        if (textSize != null) spanString.setSpan(new AbsoluteSizeSpan(textSize), 0, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableStringBuilder concat(SpannableString... spss) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Null parts are skipped, so a null returned for empty input simply drops out of the
        // joined text.
        for (int i = 0; i < spss.length; ++i) if (spss[i] != null) ssb.append(spss[i]);
        return ssb;
    }
}
