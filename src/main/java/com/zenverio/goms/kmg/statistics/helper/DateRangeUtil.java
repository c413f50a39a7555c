/*
 * Computes period bounds as epoch seconds for three period types: 0 is a working day running from
 * 06:00 to 05:59:59 the next day, 1 is a calendar day, and 2 is a month in the label and
 * start-of-day-or-month methods. Calls go through the shared instance. The current-period methods
 * start from the current time; periodEndOf and periodStartOf take a millisecond instant and a mode
 * that picks hour bounds or period bounds. formatPeriodLabel turns a seconds value back into an
 * hour, day or month label.
 */
package com.zenverio.goms.kmg.statistics.helper;

import android.content.Context;

import com.zenverio.goms.kmg.R;

import java.util.Calendar;

public final class DateRangeUtil {

  public static final class DateRangeCalculator {

    /**
     * Private so that the shared instance below is the only one.
     */
    private DateRangeCalculator() {
    }

    /**
     * Uses the current time and applies the early-morning shift, so a call at 03:00 still ends the
     * previous working day.
     */
    public final long currentPeriodEnd(int type) {
      Calendar calendar = Calendar.getInstance();
      return endOfPeriod(type, calendar, true);
    }

    public final long currentPeriodStart(int type) {
      Calendar calendar = Calendar.getInstance();
      return startOfPeriod(type, calendar, true);
    }

    /**
     * Type 0 ends at 05:59:59 the next day, and shiftEarlyMorning moves this back a day before 06:00. Type 1
     * ends at 23:59:59. Other types only set minutes and seconds to 59. Example: type 0 at 14:20
     * on the 10th gives 05:59:59 on the 11th.
     */
    private final long endOfPeriod(int type, Calendar calendar, boolean shiftEarlyMorning) {
      switch (type) {
        default:
          break;
        case 0:
          // before 6 o'clock the period still belongs to the previous day
          if (shiftEarlyMorning && calendar.get(Calendar.HOUR_OF_DAY) < 6)
            calendar.add(Calendar.DATE, -1);
          // Example with the shift: at 03:00 on the 10th the date goes back to the 9th and then
          // forward to the 10th, ending at 05:59:59 on the 10th.
          calendar.add(Calendar.DATE, 1);
          calendar.set(Calendar.HOUR_OF_DAY, 5);
          break;
        case 1:
          calendar.set(Calendar.HOUR_OF_DAY, 23);
          break;
      }
      calendar.set(Calendar.MINUTE, 59);
      calendar.set(Calendar.SECOND, 59);
      // The millisecond field is never cleared, but integer division by 1000 drops it.
      return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * The hour is read before being overwritten so the early-morning check uses the original time;
     * type 0 at 03:00 on the 10th gives 06:00:00 on the 9th, type 1 gives 00:00:00 on the same
     * day.
     */
    private final long startOfPeriod(int type, Calendar calendar, boolean shiftEarlyMorning) {
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      calendar.set(Calendar.HOUR_OF_DAY, type != 0 ? 0 : 6);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      // before 6 o'clock the period still belongs to the previous day
      if (shiftEarlyMorning && type == 0 && hour < 6)
        calendar.add(Calendar.DATE, -1);
      return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Expects epoch seconds; type 0 shows the hour, 1 the day of the month, 2 the month counted
     * from 1, and any other type gives "--".
     */
    public final String formatPeriodLabel(Context context, long seconds, int type) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(seconds * 1000L);
      switch (type) {
        case 0:
          int hour = calendar.get(Calendar.HOUR_OF_DAY);
          return new StringBuffer().append(hour).append(context.getString(R.string.hour2)).toString();

        case 1:
          int day = calendar.get(Calendar.DATE);
          return new StringBuffer().append(day).append(context.getString(R.string.day)).toString();

        case 2:
          int month = calendar.get(Calendar.MONTH) + 1;
          return new StringBuffer().append(month).append(context.getString(R.string.month_2)).toString();
      }
      return "--";
    }

    /**
     * Takes milliseconds and returns seconds: mode 0 ends the instant's hour at mm:59:59, mode 1
     * gives the period end without the early-morning shift, and other modes return the instant
     * unchanged.
     */
    public final long periodEndOf(int type, long millis, int mode) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      switch(mode) {
        default:
          break;

        case 0:
          calendar.set(Calendar.MINUTE, 59);
          calendar.set(Calendar.SECOND, 59);
          break;

        case 1:
          return endOfPeriod(type, calendar, false);
      }
      return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Mode 0 starts the instant's hour at mm:00:00, mode 1 gives the period start without the
     * early-morning shift, and other modes return the instant unchanged.
     */
    public final long periodStartOf(int type, long millis, int mode) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(millis);
      switch(mode) {
        default:
          break;

        case 0:
          calendar.set(Calendar.MINUTE, 0);
          calendar.set(Calendar.SECOND, 0);
          break;

        case 1:
          return startOfPeriod(type, calendar, false);
      }
      return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * Minutes and seconds are zeroed for every type, so a type other than 1 or 2, including 0,
     * returns the start of the current hour.
     */
    public final long startOfDayOrMonth(int type) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(System.currentTimeMillis());
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      switch (type) {
        case 1: {
          // 当天开始时间
          calendar.set(Calendar.HOUR_OF_DAY, 0);
          break;
        }
        case 2: {
          // 当月开始时间
          calendar.set(Calendar.HOUR_OF_DAY, 0);
          calendar.set(Calendar.DAY_OF_MONTH, 1);
          break;
        }
      }

      return calendar.getTimeInMillis() / 1000;
    }

  }

  /**
   * Shared calculator; it keeps no state, since each method builds its own Calendar.
   */
  public static final DateRangeCalculator instance = new DateRangeCalculator();

}
