/*
 * Logging wrappers that write to android.util.Log only while the app is debuggable, as reported by
 * ZenverioApplication. Nothing is logged before the Application has run onCreate. printJson
 * pretty-prints a JSON object or array with a two-space indent. It then passes the result to
 * printChunked, which splits long text into 3072-character pieces under a tag with a numeric
 * suffix.
 */
package com.zenverio.android.util;

import android.util.Log;

import com.zenverio.android.base.ZenverioApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtils {

    /**
     * 是否输出日志
     *
     * @return 由 ZenverioApplication.isDebuggable() 来决定。
     */
    private static boolean isLoggable() {
        return ZenverioApplication.isDebuggable();
    }

    public static void debug(final String tag, final String msg) {
        if (isLoggable()) {
            // A null message is logged as the text "null" rather than passed through.
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    public static void info(final String tag, final String msg) {
        if (isLoggable())
            Log.i(tag, msg == null ? "null" : msg);
    }

    public static void warn(final String tag, final String msg) {
        if (isLoggable())
            Log.w(tag, msg == null ? "null" : msg);
    }

    public static void error(final String tag, final String msg) {
        if (isLoggable())
            Log.e(tag, msg == null ? "null" : msg);
    }

    public static void printJson(final String tag, final String json) {
        if (!isLoggable()) return;
        printChunked(tag, 1, formatJson(json));
    }

    /**
     * Only the first character is checked, so input that starts with whitespace, or any text that
     * fails to parse, is returned unchanged.
     */
    private static String formatJson(String json) {
        // format the compressed json(no line breaks) to make it looks better
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.toString(2);
            }
            if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                return jsonArray.toString(2);
            }
        } catch (Exception e) {
        }
        return json;
    }

    public static void printChunked(String tag, int index, String message) {
        if (!isLoggable()) return;
        // The index is appended to the tag, so tag "Net" with index 1 logs as "Net_1"; printJson
        // always passes 1.
        tag = tag + "_" + index;
        // Text shorter than 3072 characters is logged as a single line.
        if (message.length() < 3072) {
            Log.i(tag, message);
            return;
        }
        // Split into chunks that fit into Log's maximum length.
        while (message.length() > 3072) {
            String subMsg = message.substring(0, 3072);
            message = message.substring(3072);
            Log.i(tag, subMsg);
        }
        Log.i(tag, message);
    }

}
