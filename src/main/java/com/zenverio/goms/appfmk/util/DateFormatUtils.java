/*
 * Forwards to DateUtil.formatDate with the pattern and millisecond time unchanged.
 */
package com.zenverio.goms.appfmk.util;

public class DateFormatUtils {

    /**
     * 按上海时区格式化毫秒时间
     */
    public static String format(String pattern, long millis) {
        return DateUtil.formatDate(pattern, millis);
    }
}
