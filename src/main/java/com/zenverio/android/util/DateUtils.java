/*
 * Date helpers fixed to the Asia/Shanghai time zone, whatever the device zone is. daysBetween
 * counts calendar-day boundaries between two instants, not 24-hour periods. formatDate renders an
 * instant with a caller-supplied pattern.
 */
package com.zenverio.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static int daysBetween(long startTime, long endTime) {
        // Swaps the two values so that argument order does not matter; the result is never
        // negative.
        if (endTime < startTime) {
            long millis = 0;
            millis = startTime;
            startTime = endTime;
            endTime = millis;
        }

        final Calendar startCalendar = Calendar.getInstance();
        // Day-of-year values are read in this zone, so midnight falls where it does in Shanghai.
        // An instant just after local midnight in another zone can land on a different day here.
        startCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        startCalendar.setTimeInMillis(startTime);
        final Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        endCalendar.setTimeInMillis(endTime);
        if (endCalendar.get(Calendar.YEAR) != startCalendar.get(Calendar.YEAR)) {
            // When the years differ, this is the days left in the start year plus the day of the
            // end year, plus every full year in between. Example: Dec 31 to Jan 2 gives
            // (365 - 365) + 2 - 1 + 1 = 2.
            int days = ((startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                    - startCalendar.get(Calendar.DAY_OF_YEAR)) +
                    endCalendar.get(Calendar.DAY_OF_YEAR)) -
                    endCalendar.getActualMinimum(Calendar.DAY_OF_YEAR) +
                    1;
            // Setting the clone to day 1 of each intermediate year lets getActualMaximum give that
            // year's true length. For example, from the last day of a 365-day year to the first
            // day two years later, with a 366-day year between, the result is 0 + 1 - 1 + 1 + 366
            // = 367.
            final Calendar yearCalendar = (Calendar) startCalendar.clone();
            yearCalendar.set(Calendar.DAY_OF_YEAR, 1);
            for (int year = startCalendar.get(Calendar.YEAR) + 1;
                    year < endCalendar.get(Calendar.YEAR); year++) {
                yearCalendar.set(Calendar.YEAR, year);
                days += yearCalendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            return days;
        } else {
            // Within one year only the day numbers are compared, so 23:00 on one day to 01:00 the
            // next gives 1.
            return (Math.abs(endCalendar.get(Calendar.DAY_OF_YEAR) -
                    startCalendar.get(Calendar.DAY_OF_YEAR)));
        }
    }

    public static String formatDate(String format, long millis) {
        // A new formatter is built on each call. Locale.CHINA governs month and weekday names, and
        // the pattern must be valid for SimpleDateFormat or the constructor throws.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(new Date(millis));
    }

}
