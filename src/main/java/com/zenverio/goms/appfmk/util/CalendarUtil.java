/*
 * Forwards to DateUtil.getShanghaiCalendar for callers that import CalendarUtil.
 */
package com.zenverio.goms.appfmk.util;

import java.util.Calendar;

public class CalendarUtil {

    public static Calendar getShanghaiCalendar() {
        return DateUtil.getShanghaiCalendar();
    }
}
