/*
 * Converts a Gregorian date to a Chinese lunar month and day through ICU's ChineseCalendar and
 * formats them as Chinese text; it also gives the day count of a Gregorian month.
 */
package com.zenverio.goms.kmg.view.calendar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 农历：某个公历日期对应的农历月、日（由 ICU 的中国历计算），以及公历某月的天数。
 * getLunarKey 形如 "八月十五"（正月记作"一月"，腊月记作"十二月"），getLunarDayName 形如 "十五"。
 */
public class LunarCalendar {

    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    private final int lunarMonth;
    private final int lunarDay;

    public LunarCalendar(Calendar solar) {
        ChineseCalendar chinese = new ChineseCalendar(solar.getTime());
        // ICU counts months from 0, hence the + 1.
        lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
    }

    /** month 从0开始 */
    public static int getDaysInMonth(int month, int year) {
        return new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public String getLunarKey() {
        return NUMBERS[lunarMonth - 1] + "月" + getLunarDayName();
    }

    public String getLunarDayName() {
        if (lunarDay == 10) {
            return "初十";
        } else if (lunarDay == 20) {
            return "二十";
        } else if (lunarDay == 30) {
            return "三十";
        }
        // Example: day 15 gives TENS[1] + NUMBERS[4] = 十五, day 1 gives 初一, and day 21 gives 廿一.
        // Days 10, 20 and 30 are handled above because this formula would give 十十 and the like.
        return TENS[lunarDay / 10] + NUMBERS[(lunarDay - 1) % 10];
    }
}
