/*
 * Null-tolerant string checks and number parsing that fall back to 0 instead of throwing.
 */
package com.zenverio.android.util;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        // trim removes only chars up to U+0020, so a string of full-width spaces is not blank.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * 转换失败（含 null、空串）时为 0
     */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float toFloat(String str) {
        try {
            // Surrounding spaces are trimmed first, so " 2.5 " gives 2.5; null or "abc" gives 0.
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static double toDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0d;
        }
    }
}
