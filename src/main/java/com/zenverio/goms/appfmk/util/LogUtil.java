/*
 * Wraps android.util.Log behind a global switch that starts off, so nothing is logged until
 * setEnabled(true). Plain messages map null to "null" and log at info or error level. JSON strings
 * are pretty-printed with two-space indentation and passed to logLongMessage, which splits text
 * too long for one log entry into numbered pieces at commas. The map helpers log one key = value
 * line per entry, and printDebug writes to standard output instead.
 */
package com.zenverio.goms.appfmk.util;

import android.util.Log;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//输入日志 工具
public class LogUtil {

    /**
     * Checked first by every logging method, including printDebug.
     */
    private static boolean enabled = false;
    private static String identityTag;
    private static String identityValue;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    private static String formatJson(String jsonStr) {
        try {
            // Only text starting with { or [ is parsed; anything else, or JSON that fails to
            // parse, is returned unchanged.
            if (jsonStr.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                return jsonObject.toString(2);//数据格式化；
            }
            if (jsonStr.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(jsonStr);
                return jsonArray.toString(2);//数据格式化；
            }
        } catch (Exception e) {
        }
        return jsonStr;
    }

    public static void logDefault(String msg) {
        logInfoNoNull("fy", msg);
    }

    /**
     * 仅仅打印info
     */
    public static void logInfo(String tag, String info) {
        if (!enabled) {
            return;
        }
        if (info == null) {
            info = "null";
        }
        Log.i(tag, info);
    }

    public static void logInfoNoNull(String tag, String info) {
        if (!enabled) {
            return;
        }
        if (info == null) {
            info = "null";
        }
        Log.i(tag, info);
    }

    public static void logError(String tag, String error) {
        if (!enabled) {
            return;
        }
        if (error == null) {
            error = "null";
        }
        Log.e(tag, error);
    }

    public static void logJson(String tag, String jsonStr) {
        if (!enabled) {
            return;
        }
        String newjsonStr = formatJson(jsonStr);
        logLongMessage(tag, 1, newjsonStr);
    }

    public static void logLongMessage(String tag, int index, String message) {
        if (!enabled) {
            return;
        }
        // Piece n is tagged tag_n, so logJson starts at tag_1 and continues with tag_2, tag_3 and
        // so on.
        String indexTag = tag + "_" + index;
        // Both limits apply: characters, and bytes in the platform default charset. So 1,500
        // three-byte characters (4,500 bytes) take the split path.
        if (message.length() < 3500 && message.getBytes().length < 4000) {
            Log.i(indexTag, message);
        } else {
            int splitIndex = findSplitIndex(message);
            // When no split point is found, the rest of the message is not logged.
            if (splitIndex > 0) {
                String splitMsg = message.substring(0, splitIndex);
                Log.i(indexTag, splitMsg);
                if (splitIndex < message.length()) {
                    String leftMsg = message.substring(splitIndex, message.length());
                    // The recursion logs the remainder under the next index until a piece fits.
                    logLongMessage(tag, index + 1, leftMsg);
                }
            }
        }
    }

    private static int findSplitIndex(String message) {
        String subMesage = null;
        // Tries prefixes of 3500, 3000 and so on down to 500 characters, keeping the longest under
        // 4000 bytes; for three-byte text the first fit is 1000 characters (3000 bytes). Prefix
        // lengths longer than the message are skipped.
        for (int i = 3500; i > 0; i -= 500) {
            if (i <= message.length()) {
                subMesage = message.substring(0, i);
                if (subMesage.getBytes().length < 4000) {
                    break;
                }
            }
        }
        // Null means no prefix fit, for example when even 500 characters exceed 4000 bytes.
        if (subMesage == null) {
            return 0;
        }
        String findChar = ",";
        // Splits just after the last comma in the prefix, so pieces end on a JSON separator: a
        // last comma at index 3420 gives a split at 3421. A prefix without a comma gives 0.
        for (int i = subMesage.length() - 1; i >= 0; i--) {
            if (findChar.equals("" + subMesage.charAt(i))) {
                return i + 1;
            }
        }
        return 0;
    }

    public static void logObjectMap(String tag, Map<String, Object> map) {
        if (!enabled) {
            return;
        }
        if (map == null) {
            return;
        }
        // Iteration order follows the map implementation.
        for (String key : map.keySet()) {
            Log.i(tag, key + " = " + map.get(key));
        }
    }

    public static void logStringMap(String tag, Map<String, String> map) {
        if (!enabled) {
            return;
        }
        if (map == null) {
            return;
        }
        for (String key : map.keySet()) {
            Log.i(tag, key + " = " + map.get(key));
        }
    }

    public static void printDebug(String message) {
        if (!enabled) {
            return;
        }
        System.out.println(message);
    }

    public static void setIdentity(String tag, String value) {
        identityTag = tag;
        identityValue = value;
    }
}
