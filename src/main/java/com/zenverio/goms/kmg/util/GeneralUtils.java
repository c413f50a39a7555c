/*
 * Static helpers used across the screens, plus one instance method for dp conversion that needs a
 * Context. Most text helpers funnel into getValueOrNoData or nullToEmpty, so a change there
 * changes every alias. The flight-status helpers look up strings named flight_status_<code> and
 * derive colours and icons from the looked-up text. The map helpers work on AMap LatLng values,
 * treating longitude as x and latitude as y.
 */
package com.zenverio.goms.kmg.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.util.PackageUtils;
import com.zenverio.goms.appfmk.util.DeviceInfo;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：界面上显示的文字格式（空值显示"--"）、数字与时间格式、颜色、键盘、尺寸、地图坐标。
 * 时间戳以秒或毫秒给出均可（不足13位的按秒）。
 */
public class GeneralUtils {

    /**
     * Placeholder returned for missing values by every dash-returning helper here.
     */
    private static final String NO_DATA = "--";

    /**
     * Used only by dpToPxByDpi; the static methods take their Context as an argument or from the
     * application.
     */
    private final Context context;

    public GeneralUtils(Context context) {
        this.context = context;
    }

    /** 按屏幕密度把 dp 换成像素 */
    public int dpToPxByDpi(int dp) {
        return dpToPx(context, dp);
    }

    // ---------------- 文本 ----------------

    /** 空值（null、空串、全空白）显示"--" */
    public static String getValueOrNoData(Object value) {
        // toString().trim() makes a value whose text is only spaces count as empty: "  " gives
        // "--", while 0 gives "0".
        if (value == null || value.toString().trim().length() == 0) {
            return NO_DATA;
        }
        return value.toString();
    }

    /**
     * Uses a time-shaped placeholder; unlike getValueOrNoData, a string of spaces is returned as
     * it is.
     */
    public static String getValueOrNoDataTime(String time) {
        return TextUtils.isEmpty(time) ? "--:--" : time;
    }

    /**
     * This and the next five methods are aliases that only delegate to getValueOrNoData.
     */
    public static String nullOrEmptyToDash(Object value) {
        return getValueOrNoData(value);
    }

    public static String toDisplayText(Object value) {
        return getValueOrNoData(value);
    }

    public static String displayText(Object value) {
        return getValueOrNoData(value);
    }

    public static String formatText(Object value) {
        return getValueOrNoData(value);
    }

    public static String formatTimeText(String time) {
        return getValueOrNoData(time);
    }

    public static String toTimeText(String time) {
        return getValueOrNoData(time);
    }

    /**
     * formatName and formatLabel below only delegate to this.
     */
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String formatName(String name) {
        return nullToEmpty(name);
    }

    public static String formatLabel(String label) {
        return nullToEmpty(label);
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Unlike isEmpty below, a string of only whitespace counts as empty here.
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    public static boolean isValidString(String value) {
        // Also rejects the literal text "null" in any letter case; a string of spaces still
        // passes.
        return value != null && value.length() > 0 && !"null".equalsIgnoreCase(value);
    }

    /** 值后接单位，空值显示"--"（不带单位） */
    public static String appendOrDash(Object value, String unit) {
        // Same emptiness test as getValueOrNoData. Example: (12, "km") gives "12km", (null, "km")
        // gives "--", and a null unit is simply dropped.
        if (value == null || value.toString().trim().length() == 0) {
            return NO_DATA;
        }
        return value + nullToEmpty(unit);
    }

    public static String withUnit(Object value, String unit) {
        return appendOrDash(value, unit);
    }

    /**
     * appendSuffix and prependPrefix return "" for null or empty input; appendIfNotNull checks
     * only null, so "" becomes just the suffix.
     */
    public static String appendSuffix(String value, String suffix) {
        return TextUtils.isEmpty(value) ? "" : value + suffix;
    }

    public static String prependPrefix(String value, String prefix) {
        return TextUtils.isEmpty(value) ? "" : prefix + value;
    }

    public static String appendIfNotNull(String value, String suffix) {
        return value == null ? "" : value + suffix;
    }

    /** 超过 maxLength 的截断，空值显示"--" */
    public static String truncateOrDefault(String value, int maxLength) {
        if (TextUtils.isEmpty(value)) {
            return NO_DATA;
        }
        // Example: ("abcdef", 4) gives "abcd"; maxLength must not be negative, or substring
        // throws.
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    /** 账号中间打码：13812345678 显示为 138****5678 */
    public static String maskAccount(String account) {
        // Strings shorter than 7 are returned unmasked, with null as "". Longer ones keep the
        // first 3 and last 4 characters, so in an 11-character account the 4 middle characters
        // become four stars.
        if (TextUtils.isEmpty(account) || account.length() < 7) {
            return nullToEmpty(account);
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    /** 账号每4位空一格 */
    public static String formatAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < account.length(); i++) {
            // A space goes before every 4th character after the first: "12345678901" gives "1234
            // 5678 901".
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(account.charAt(i));
        }
        return sb.toString();
    }

    public static String displayAccount(String account) {
        return maskAccount(account);
    }

    /** 英文星期缩写换成中文（"Mon" -> "周一"） */
    public static String replaceWeekdayChinese(String text) {
        if (text == null) {
            return "";
        }
        // Plain substring replace anywhere in the text, in this order: "Mon 08:00" gives "周一
        // 08:00".
        String[] en = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        String[] cn = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        for (int i = 0; i < en.length; i++) {
            text = text.replace(en[i], cn[i]);
        }
        return text;
    }

    public static String getClassName(Class<?> cls) {
        return cls.getName();
    }

    // ---------------- 数字 ----------------

    public static String formatTwoDecimals(double value) {
        // Locale.US keeps the dot as the decimal separator whatever the device language.
        return String.format(Locale.US, "%.2f", value);
    }

    public static String formatTwoDecimals(float value) {
        return formatTwoDecimals((double) value);
    }

    public static String formatOneDecimal(double value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatOneDecimal(float value) {
        return formatOneDecimal((double) value);
    }

    /** 最多两位小数，去掉末尾的0 */
    public static String formatDecimal(double value) {
        return formatFloat(value, 2, true);
    }

    public static String formatFloat(double value, int digits, boolean stripZeros) {
        // Example with digits 2: 1.5 gives "1.50" and then "1.5"; 2.0 gives "2.00" and then "2".
        // The contains(".") check keeps whole numbers such as "100" (digits 0) from losing their
        // zeros.
        String text = String.format(Locale.US, "%." + digits + "f", value);
        if (stripZeros && text.contains(".")) {
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text;
    }

    public static float roundOneDecimal(float value) {
        // Math.round of a float returns an int; example: 1.26f gives 12.6, rounded to 13, then
        // 1.3f.
        return Math.round(value * 10) / 10f;
    }

    public static float roundTwoDecimals(double value) {
        // Rounds in double, then divides by 100f, so the result carries float precision.
        return Math.round(value * 100) / 100f;
    }

    /** 绝对值小于0.01的金额按0算，其余保留两位小数 */
    public static double zeroIfTiny(double value) {
        // Example: 0.004 gives 0; 12.3456 gives 1234.56, rounded to 1235, then 12.35.
        return Math.abs(value) < 0.01 ? 0 : Math.round(value * 100) / 100d;
    }

    public static int parseIntOrZero(String value) {
        try {
            // Any failure, including null input (trim throws) and decimals such as "12.5", gives
            // 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int safeParseInteger(String value) {
        try {
            // Parses as a double first so that "12.9" works; the cast truncates toward zero,
            // giving 12, and "-3.7" gives -3.
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static Float safeParseFloat(String value) {
        try {
            // Returns a boxed Float: 0f on null or unparsable text.
            return Float.valueOf(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** "85.5%" -> 85.5 */
    public static Float parsePercent(String value) {
        // Removes every % sign before parsing; null is passed on and ends as 0f.
        return safeParseFloat(value == null ? null : value.replace("%", ""));
    }

    public static String formatAltitude(double alt) {
        // Math.round(double) gives a long, so 12.6 shows as "13m".
        return Math.round(alt) + "m";
    }

    public static String formatSpeed(double spd) {
        return Math.round(spd) + "km/h";
    }

    /** 风向的反方向角度（0-360） */
    public static float getOppositeAngle(float angle) {
        // For inputs in 0-360: 270 gives 90, 90 gives 270 and 180 gives 0.
        return (angle + 180) % 360;
    }

    // ---------------- 时间 ----------------

    /** 秒或毫秒时间戳按 pattern 格式化，0或负数显示"--" */
    public static String formatTimestamp(long timestamp, String pattern) {
        if (timestamp <= 0) {
            return NO_DATA;
        }
        // Fewer than 13 digits is taken as seconds. A 10-digit value is multiplied by 1000, and a
        // 13-digit one is used as milliseconds.
        if (String.valueOf(timestamp).length() < 13) {
            timestamp *= 1000L;
        }
        // A new SimpleDateFormat is built on each call, formatting in the device's default time
        // zone with Locale.CHINA.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    public static String formatTimestamp(Object timestamp, String pattern) {
        // Numbers pass straight through; anything else is parsed from its text, so "60" works and
        // null, whose text is "null", gives "--".
        if (timestamp instanceof Number) {
            return formatTimestamp(((Number) timestamp).longValue(), pattern);
        }
        try {
            return formatTimestamp(Long.parseLong(String.valueOf(timestamp).trim()), pattern);
        } catch (NumberFormatException e) {
            return NO_DATA;
        }
    }

    public static String formatTime(Object timestamp, String pattern) {
        return formatTimestamp(timestamp, pattern);
    }

    // ---------------- 航班状态 ----------------

    /** 状态码对应的文字（字符串资源 flight_status_<code>），没有的显示"" */
    public static String getFlightStatusText(Context context, String code) {
        if (context == null || TextUtils.isEmpty(code)) {
            return "";
        }
        // getIdentifier finds the string resource by name, so code "3" looks for flight_status_3;
        // it returns 0 when none exists.
        int id = context.getResources().getIdentifier("flight_status_" + code, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getFlightStatusText(Context context, int code) {
        return getFlightStatusText(context, String.valueOf(code));
    }

    /** 延误、取消、备降、返航为红色，其余为蓝色 */
    public static int getFlightStatusColor(Context context, String code) {
        String text = getFlightStatusText(context, code);
        // The colour follows the looked-up text, not the code: a status whose text contains any of
        // these four words is red. A code with no string resource has text "" and is therefore
        // blue.
        boolean abnormal = text.contains("延误") || text.contains("取消") || text.contains("备降") || text.contains("返航");
        return context.getResources().getColor(abnormal ? R.color.flight_status_red : R.color.flight_status_blue);
    }

    public static int getFlightStatusColor(Context context, int code) {
        return getFlightStatusColor(context, String.valueOf(code));
    }

    /** 航班列表的状态颜色：未对接（isLink 为 false）的航班为灰色 */
    public static int getStatusColor(String code, boolean isLink, boolean isIn) {
        Context context = ZenverioApplication.getAppContext();
        // Unlinked flights are grey before the status is looked at.
        if (!isLink) {
            return context.getResources().getColor(R.color.flight_status_gray);
        }
        return getFlightStatusColor(context, code);
    }

    public static int getStatusColor(int code, boolean isLink, boolean isIn) {
        return getStatusColor(String.valueOf(code), isLink, isIn);
    }

    public static int getWarningBgColor(Context context, int code) {
        return getFlightStatusColor(context, code);
    }

    public static int getPlaneIconRes(int code) {
        Context context = ZenverioApplication.getAppContext();
        // A red status gives the searched-plane icon; every other colour, blue included, gives the
        // default icon.
        return getFlightStatusColor(context, code) == context.getResources().getColor(R.color.flight_status_red)
                ? R.mipmap.ic_plane_searched : R.mipmap.ic_plane_default;
    }

    /** 预警等级（蓝、黄、橙、红）的背景色资源 */
    public static int getWarningBgColorByText(String grade) {
        if (grade == null) {
            return R.color.flight_status_gray;
        }
        // Checked in red, orange, yellow, blue order, so a grade text holding two colour words
        // takes the first one in this order. Null or no match gives grey. These return colour
        // resource ids, not colour values.
        if (grade.contains("红")) {
            return R.color.flight_status_red;
        } else if (grade.contains("橙")) {
            return R.color.warning_orange;
        } else if (grade.contains("黄")) {
            return R.color.flight_status_yellow;
        } else if (grade.contains("蓝")) {
            return R.color.flight_status_blue;
        }
        return R.color.flight_status_gray;
    }

    public static int getWarningIcon(String grade) {
        return R.mipmap.item_disaster;
    }

    /** 是否为本机场（登录用户所在机场）的三字码 */
    public static boolean isCurrentUser(String iata) {
        // Compares against the airport code in AppPreferences, ignoring case; null gives false.
        return iata != null && iata.equalsIgnoreCase(AppPreferences.getInstance().getAirportIata());
    }

    // ---------------- 颜色 ----------------

    /** "#RRGGBB"、"RRGGBB"、"0xRRGGBB" 都可；解析不了为灰色 */
    public static int parseColorString(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.GRAY;
        }
        String c = color.trim();
        // Normalises to a leading #: "0xFF0000" and "FF0000" both become "#FF0000". A colour name
        // such as "red" becomes "#red", which Color.parseColor rejects, so it turns grey.
        if (c.startsWith("0x") || c.startsWith("0X")) {
            c = "#" + c.substring(2);
        } else if (!c.startsWith("#")) {
            c = "#" + c;
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    public static int parseColor(String color) {
        return parseColorString(color);
    }

    /** 保留背景的形状（圆角等）只换颜色 */
    public static void setBackgroundColor(View view, int color) {
        Drawable background = view.getBackground();
        // mutate() gives this view its own drawable state, so other views sharing the same
        // background resource keep their colour.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setColor(color);
        } else {
            view.setBackgroundColor(color);
        }
    }

    public static void tintImage(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    public static void setImageColor(View view, int color) {
        if (view instanceof ImageView) {
            tintImage((ImageView) view, color);
        } else {
            setBackgroundColor(view, color);
        }
    }

    // ---------------- 界面 ----------------

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getTextOrHint(View view) {
        // The cast needs a TextView or subclass. An empty text falls back to the hint, and a null
        // hint gives "".
        TextView textView = (TextView) view;
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(text)) {
            text = textView.getHint();
        }
        return text == null ? "" : text.toString();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view still supplies a window token for closing the
            // keyboard.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        // Does nothing when no view has focus.
        View view = activity.getCurrentFocus();
        if (view != null) {
            showKeyboard(view);
        }
    }

    public static void showKeyboard(View view) {
        // Focus is requested first so that showSoftInput targets a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------- 应用与设备 ----------------

    public static String getDeviceId() {
        return DeviceInfo.getUdid(ZenverioApplication.getAppContext());
    }

    public static String getVersionName() {
        Context context = ZenverioApplication.getAppContext();
        return PackageUtils.getVersionName(context, context.getPackageName());
    }

    public static int getVersionCode() {
        Context context = ZenverioApplication.getAppContext();
        return PackageUtils.getVersionCode(context, context.getPackageName());
    }

    // ---------------- 文件与字节 ----------------

    /** 文件是否大于 sizeKb 千字节 */
    public static boolean isFileOverSize(int sizeKb, String path) {
        // 1024L makes the product a long, so a large sizeKb cannot overflow. A missing file has
        // length 0 and gives false.
        return new File(path).length() > sizeKb * 1024L;
    }

    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot: "a.tar.gz" gives "gz", and a name with no dot gives
        // "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** 4字节（大端）长度前缀 + UTF-8 内容 */
    public static byte[] encodeWithLengthPrefix(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not characters. "abc" gives 7 bytes, the first four
        // holding 3 in big-endian order, which is ByteBuffer's default.
        return ByteBuffer.allocate(4 + bytes.length).putInt(bytes.length).put(bytes).array();
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        // The result is first followed by second; neither array may be null.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    // ---------------- 地图 ----------------

    /** GPS 坐标换成高德坐标 */
    public static LatLng toLatLng(Context context, double lat, double lon) {
        CoordinateConverter converter = new CoordinateConverter(context);
        // The input is taken as GPS coordinates, and convert() returns them in AMap's coordinate
        // system.
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(lat, lon));
        return converter.convert();
    }

    public static LatLng getMidpoint(LatLng a, LatLng b) {
        return new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
    }

    public static LatLng getCenter(List<LatLng> points) {
        double lat = 0;
        double lon = 0;
        for (LatLng p : points) {
            lat += p.latitude;
            lon += p.longitude;
        }
        // Plain average of latitudes and longitudes; an empty list divides 0 by 0, giving NaN for
        // both.
        return new LatLng(lat / points.size(), lon / points.size());
    }

    /** a 到 b 的方位角（度，正北为0，顺时针） */
    public static float getBearing(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        // Standard initial great-circle bearing. From (0,0) to (0,1), dLon is positive, y is
        // positive and x is 0, giving 90.
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        // atan2 gives -180 to 180; adding 360 and taking % 360 maps that to 0-360, so -90 becomes
        // 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** 直线 p1p2 与直线 p3p4 的交点；平行时取 p2p3 的中点 */
    public static LatLng getLineIntersection(LatLng p1, LatLng p2, LatLng p3, LatLng p4) {
        // Determinant of the two direction vectors, with longitude as x and latitude as y; 0 means
        // the lines are parallel or coincident.
        double d = (p1.longitude - p2.longitude) * (p3.latitude - p4.latitude)
                - (p1.latitude - p2.latitude) * (p3.longitude - p4.longitude);
        if (d == 0) {
            // For parallel lines, returns the midpoint of p2 and p3, the end of the first line and
            // the start of the second.
            return getMidpoint(p2, p3);
        }
        double a = p1.longitude * p2.latitude - p1.latitude * p2.longitude;
        double b = p3.longitude * p4.latitude - p3.latitude * p4.longitude;
        // Cramer's-rule formula for the intersection of two lines given by two points each. x is
        // longitude and y is latitude, hence LatLng(y, x).
        double x = (a * (p3.longitude - p4.longitude) - (p1.longitude - p2.longitude) * b) / d;
        double y = (a * (p3.latitude - p4.latitude) - (p1.latitude - p2.latitude) * b) / d;
        return new LatLng(y, x);
    }

    /** 地图上文字随缩放级别变化的字号（px），缩放级别 17 时为 12sp */
    public static int getMapScaleSize(Context context, float zoom) {
        // 2 sp per zoom level around 12 sp at zoom 17, never below 6: zoom 19 gives 16, zoom 15
        // gives 8, and zoom 13 would be 4 and is clamped to 6.
        float sp = Math.max(6f, 12f + (zoom - 17f) * 2f);
        // scaledDensity follows the user's font size setting, and the +0.5 rounds to the nearest
        // pixel.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
