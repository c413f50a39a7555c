/*
 * Formats, parses and compares timestamps for display. Most string output goes through formatDate,
 * which delegates to formatDateInShanghai and so renders in the Asia/Shanghai zone whatever the
 * device zone is. Methods that build a Calendar, parse text or check for yesterday use the
 * device's default zone. Most inputs are milliseconds, but getMinutesAgo and formatFullDateTime
 * take seconds, and normalizeToMillis pads short values to 13 digits. A non-positive timestamp
 * usually yields "", "--" or "--:--" rather than an epoch date. Each call creates its own
 * SimpleDateFormat, except formatWithPattern, which reuses one shared instance under a lock.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期CommonKit
 */
public class DateUtil {
    /**
     * Indexed by DAY_OF_WEEK minus one, so Sunday sits at 0 and Saturday at 6; getWeekdayName
     * depends on this order.
     */
    public static final String[] weekdayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Created lazily by formatWithPattern and reused afterwards; it is only touched inside that
     * synchronized method, because SimpleDateFormat keeps mutable state between calls.
     */
    private static SimpleDateFormat sharedFormat;

    /**
     * Formats in Asia/Shanghai without normalizing, so a timestamp of 0 or below returns "" rather
     * than the epoch.
     */
    public static final String formatDate(String datePattern, long timestamp) {
        return formatDateInShanghai(datePattern, timestamp, false);
    }

    public static final String format(String datePattern, long timestamp) {
        return formatDate(datePattern, timestamp);
    }

    /**
     * A non-positive time gives "" with no suffix; otherwise the suffix is appended, e.g. pattern
     * "HH:mm" with suffix " end" gives "08:30 end".
     */
    public static final String formatDateWithSuffix(String datePattern, long time, String suffix) {
        if (time > 0) {
            String date = formatDate(datePattern, time);
            return date + suffix;
        } else {
            return "";
        }
    }

    /**
     * 格式化时间，传入毫秒数据，得到格式化的字符串，可选先标准化到毫秒
     */
    public static final String formatDateInShanghai(String datePattern, long time, boolean needNormalize) {
        // Normalizing runs before the non-positive check, so a ten-digit seconds value such as
        // 1700000000 becomes 1700000000000 ms first.
        if (needNormalize) {
            time = normalizeToMillis(time);
        }
        if (time <= 0) {
            return "";
        }
        // A new formatter per call avoids sharing between threads. The fixed zone keeps the output
        // independent of the device zone.
        SimpleDateFormat dataFormat = new SimpleDateFormat(datePattern);
        dataFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return dataFormat.format(new Date(time));
    }

    /**
     * 按指定时区格式化时间戳
     */
    public static final String formatInTimeZone(long timestamp, String datePattern, TimeZone timeZone) {
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat(datePattern);
        dataFormat.setTimeZone(timeZone);
        // calendar.getTime() is the same instant as timestamp; only the formatter's zone affects
        // the text.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timeZone);
        calendar.setTimeInMillis(timestamp);
        return dataFormat.format(calendar.getTime());
    }

    /**
     * 获取指定日期的星期名称
     */
    public static String getWeekdayName(Date date) {
        // Uses the device zone. DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0
        // to 6, e.g. Wednesday 4 gives index 3.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day < 0) {
            day = 0;
        }
        return weekdayNames[day];
    }

    /**
     * 上海时区的Calendar
     */
    public static Calendar getShanghaiCalendar() {
        // Holds the current instant, with its fields read in the Shanghai zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return calendar;
    }

    /**
     * 判断两个时间戳是否在同一天（毫秒）
     */
    public static boolean isSameDayMillis(long dateMills1, long dateMills2) {
        // Compares Shanghai calendar dates as text. Two non-positive values both format to "" and
        // so count as the same day.
        return formatDate("yyyy-MM-dd", dateMills1).equalsIgnoreCase(formatDate("yyyy-MM-dd", dateMills2));
    }

    /**
     * 判断指定的Calendar是否为今天
     */
    public static boolean isSameDayAsToday(Calendar targetTime) {
        // Now is taken in the device zone; targetTime's fields are read in its own zone.
        Calendar nowTime = Calendar.getInstance();
        return isSameDay(nowTime, targetTime);
    }

    /**
     * 判断指定的Calendar是否同一天
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        // 判断年，月，日是否同时相同
        boolean flag = false;
        // Each calendar reads its fields in its own zone, so two calendars for the same instant
        // but different zones can differ here.
        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                if (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 把某种格式的时间字符串解析成为毫秒
     */
    public static final long parseToMillis(String formatPattern, String time) {
        // An empty pattern or time, and unparseable text, all return 0.
        if (TextUtils.isEmpty(formatPattern) || TextUtils.isEmpty(time)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
        try {
            // Parsing uses the device zone unless the pattern itself carries a zone.
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final long parseTimestamp(String formatPattern, String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern);
        // The text is parsed twice, once for the log; errors propagate as ParseException instead
        // of becoming 0.
        LogUtil.logInfo("时间戳：", "" + sdf.parse(time).getTime());
        return sdf.parse(time).getTime();
    }

    /**
     * yyyy-M-dd
     */
    public static String getTodayDateString() {
        // Device zone, with the month not zero-padded, so March gives "3".
        return new SimpleDateFormat("yyyy-M-dd").format(new Date());
    }

    /**
     * 开始时间，yyyy-MM-dd HH
     * 6点是分界点
     * */
    public static String getShiftStartString() {
        // The shift day starts at 06:00 device time: at 03:00 the start is the previous day's 06,
        // and at 14:00 it is today's 06.
        Calendar time = Calendar.getInstance();
        if (time.get(Calendar.HOUR_OF_DAY) < 6) {
            time.add(Calendar.DATE, -1);
        }
        // Only the hour is set; the current minutes and seconds remain, but the pattern drops
        // them.
        time.set(Calendar.HOUR_OF_DAY, 6);
        return formatDate("yyyy-MM-dd HH", time.getTimeInMillis());
    }

    /**
     * 结束时间（5点），yyyy-MM-dd HH
     * 6点是分界点
     */
    public static String getShiftEndString() {
        Calendar time = Calendar.getInstance();
        // At 14:00 the end is the next day's 05; at 03:00 it is today's 05.
        if (time.get(Calendar.HOUR_OF_DAY) >= 6) {
            time.add(Calendar.DATE, 1);
        }
        time.set(Calendar.HOUR_OF_DAY, 5);
        return formatDate("yyyy-MM-dd HH", time.getTimeInMillis());
    }

    /** 获取当前小时的时间，格式yyyy-MM-dd HH */
    public static String getCurrentHourString() {
        Calendar time = Calendar.getInstance();
        return formatDate("yyyy-MM-dd HH", time.getTimeInMillis());
    }

    /** 在给定时间上增加指定天数 */
    public static long addDays(long time, int days) {
        // Non-positive input returns 0 instead of shifting the epoch.
        if (time <= 0)
            return 0;
        Date fDate = new Date(time);
        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(fDate);
        oCalendar.add(Calendar.DATE, days);//整数往后推,负数往前移动

        long afterTime = oCalendar.getTimeInMillis();

        return afterTime;
    }

    public static String getDayStartString() {
        Calendar time = Calendar.getInstance();
        // Only the hour changes; the pattern shows no minutes, so the leftover minutes never
        // appear.
        time.set(Calendar.HOUR_OF_DAY, 0);
        return formatDate("yyyy-MM-dd HH", time.getTimeInMillis());
    }

    public static String getEndOfDayString() {
        Calendar time = Calendar.getInstance();
        // Same as the day start, but with hour 23.
        time.set(Calendar.HOUR_OF_DAY, 23);
        return formatDate("yyyy-MM-dd HH", time.getTimeInMillis());
    }

    /**
     * 时间标准化
     * 不足13位的时间戳末尾补0到13位
     */
    public static final long normalizeToMillis(long timestamp) {
        String timeStr = String.valueOf(timestamp);
        // A ten-digit value such as 1700000000 builds "%1$03d" of 0, i.e. "000", giving
        // 1700000000000. Zero has one digit, gets twelve zeros, and stays 0. Values with 13 or
        // more digits are returned unchanged.
        if (timeStr.length() > 0 && timeStr.length() < 13) {
            try {
                String hourStr = String.format("%1$0" + (13 - timeStr.length()) + "d", 0);
                timeStr += hourStr;
                timestamp = Long.valueOf(timeStr);
            } catch (Exception e) {
                return timestamp;
            }
        }
        return timestamp;
    }

    /**
     * Relative label for a millisecond timestamp: minutes within the last hour, then today plus
     * time, yesterday plus time, or month and day with time. A timestamp of 0 gives "".
     */
    public static String formatRelativeTime(Context context, long timestamp) {
        if (timestamp != 0) {
            long now = System.currentTimeMillis();
            if (isSameDayMillis(timestamp, now)) {
                // 如果是同一天
                long distance = (now - timestamp);
                // Ninety seconds ago gives min 1. Twenty seconds ago gives 0, shown as "1". A
                // later time today has a negative distance and also shows "1".
                if (distance < 1 * 60 * 60 * 1000) {//一小时之内
                    long min = distance / (60 * 1000);
                    String time = min > 0 ? String.valueOf(min) : "1";
                    return context.getString(R.string.fmk_nearby_minute, time);
                } else {
                    return context.getString(R.string.fmk_today) + " " + formatDate("HH:mm", timestamp);
                }
            } else {
                // 如果不是同一天
                if (isYesterday(timestamp)) {
                    return context.getString(R.string.fmk_yestoday) + " " + formatDate("HH:mm", timestamp);
                } else {
                    return formatDate("MM月dd日 HH:mm", timestamp);
                }
            }
        } else {
            return "";
        }
    }

    /**
     * 返回起始时间的小时数，如果与终止时间在同一小时，返回“现在”
     *
     * @param startTime  起始时间，毫秒
     * @param finishTime 终止时间，毫秒
     */
    public static String formatHourDifference(Context context, long startTime, long finishTime) {
        // A non-positive start returns "--"; finishTime is not checked.
        if (startTime <= 0) {
            return "--";
        }
        // The variables named start hold finishTime's fields and the ones named finish hold
        // startTime's; the returned label uses startTime's hour.
        String startHourTimeStr = formatDate("HH", finishTime);
        String finishHourTimeStr = formatDate("HH", startTime);
        String startDayTimeStr = formatDate("yyyy-MM-dd", finishTime);
        String finishDayTimeStr = formatDate("yyyy-MM-dd", startTime);
        // Hour and date must both match. Start 09:10 and finish 09:50 on the same day give the
        // "now" string; finish 11:00 gives "09" plus the hour suffix. The same hour on different
        // days is not "now".
        if (startHourTimeStr.equalsIgnoreCase(finishHourTimeStr) && startDayTimeStr.equalsIgnoreCase(finishDayTimeStr)) {
            return context.getString(R.string.fmk_now);
        } else {
            return finishHourTimeStr + context.getString(R.string.fmk_hour_2);
        }
    }

    /**
     * 是否是昨日
     */
    public static boolean isYesterday(long time) {
        // Device zone. Subtracting a day from now handles month and year boundaries, so on the
        // first of a month it compares against the last day of the previous month.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.add(Calendar.DATE, -1);
        return date.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && date.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && date.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }

    public static final long roundTripMillis(String datePattern, long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        // Formats in the device zone, then parses back, dropping whatever the pattern omits: with
        // "yyyy-MM-dd HH", 10:47:12.345 comes back as 10:00:00.000 of the same day. A parse
        // failure returns 0.
        String local = sdf.format(new Date(timestamp));
        try {
            return sdf.parse(local).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取星期的中文名称
     */
    public static String getChineseWeekday(Calendar cal) {
        // Stays "" only if DAY_OF_WEEK falls outside the seven constants.
        String week = "";
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                week = "星期天";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }
        return week;
    }

    public static final SpannableStringBuilder formatTimeOrDash(long timestamp, Context context) {
        SpannableStringBuilder builder = formatTimeAndDay(timestamp, context);
        // The builder is empty only when timestamp is 0 or below.
        if ("".equalsIgnoreCase(builder.toString())) {
            return new SpannableStringBuilder("--:--");
        } else {
            return builder;
        }
    }

    public static final SpannableStringBuilder formatTimeAndDay(long timestamp, Context context) {
        Date nowTime = new Date();
        if (timestamp <= 0) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(formatDate("HH:mm", timestamp));
        // The other-day check uses Shanghai dates. It appends "-dd" styled at a 12sp size
        // converted to pixels.
        if (!isSameDayMillis(nowTime.getTime(), timestamp)) {
            builder.append(SpannableUtils.styledText("-" + formatDate("dd", timestamp), null, DisplayUtils.spToPx(context, 12.0F)));
        }
        return builder;
    }

    /**
     * 格式化为HH:mm，不是今天时追加(dd)
     */
    public static final String formatTimeWithDate(long timestamp, boolean isNeedDash) {
        if (timestamp <= 0) {
            if (isNeedDash) {
                return "--:--";
            } else {
                return "";
            }
        }
        Date nowTime = new Date();
        String timeStr = formatDate("HH:mm", timestamp);
        if (!isSameDayMillis(nowTime.getTime(), timestamp)) {
            // 08:05 today gives "08:05"; 08:05 on another day that is the 17th gives "08:05(17)".
            timeStr += "(" + (formatDate("dd", timestamp)) + ")";
        }
        return timeStr;
    }

    /**
     * 从时间戳解析出来GMT+00:00这种时间
     */
    public static final TimeZone timeZoneFromOffset(long timeStamp) {
        // timeStamp is in seconds. 0 gives 28800, "GMT+8:00"; 36000 gives -7200, "GMT-2:00"; 30600
        // gives -1800, so hours 0 and minutes -30, "GMT-0:30"; 28800 gives plain "GMT".
        long offSet = 28800 - timeStamp;
        long hours = offSet / 3600L;
        long minutes = (offSet - hours * 60 * 60) / 60L;
        double signedOffset = hours + minutes * 0.01;
        String timeZoneID = "GMT";
        // The sign picks the prefix and absolute values are printed, because Java division leaves
        // both hours and minutes negative for a negative offset.
        if (signedOffset > 0) {
            timeZoneID += "+" + hours + ":" + padTwoDigits(minutes);
        } else if (signedOffset < 0) {
            timeZoneID += "-" + Math.abs(hours) + ":" + padTwoDigits(Math.abs(minutes));
        }
        return TimeZone.getTimeZone(timeZoneID);
    }

    /**
     * 当个位数时，返回“08”
     */
    private static String padTwoDigits(long x) {
        String d = String.valueOf(x);
        if (x >= 10) {
            return d;
        } else {
            return "0" + d;
        }
    }

    /**
     * 格式化给定时间戳
     */
    public static final synchronized String formatWithPattern(String pattern, long timestamp) {
        // The lock guards the shared formatter. applyPattern resets it on every call, so callers
        // with different patterns do not see each other's format. An invalid pattern throws inside
        // and returns "--".
        try {
            if (null == sharedFormat) {
                sharedFormat = new SimpleDateFormat();
                sharedFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            }
            //重新设置格式
            sharedFormat.applyPattern(pattern);
            Date date = new Date(timestamp);
            return sharedFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * 当前时间距离给定时间（秒）有多少分钟
     */
    public static final String getMinutesAgo(long timestamp) {
        if (timestamp <= 0) {
            return "--";
        }
        // timestamp is in seconds, and the absolute value makes future times positive too: 150
        // seconds away gives 2, and 30 seconds gives 0, which is raised to 1.
        long interval = Math.abs((System.currentTimeMillis() / 1000) - timestamp) / 60;
        if (interval == 0) {
            interval = 1;
        }
        return String.valueOf(interval);
    }

    /**
     * 通过时间戳（秒）返回具体时间
     */
    public static String formatFullDateTime(long timestamp, Context context) {
        long now = System.currentTimeMillis();
        // Converts seconds to milliseconds; the today label is inserted only when the Shanghai
        // date matches now.
        long time = timestamp * 1000;
        boolean isSameDay = DateUtil.isSameDayMillis(time, now);

        String today = "";
        if (isSameDay) {
            today = " " + context.getResources().getString(R.string.fmk_today);
        }
        return formatDate("MM月dd日", time) + today + " " + formatDate("HH:mm", time);
    }

}
