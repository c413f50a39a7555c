/*
 * Reads and writes single keys of the private config preferences file, picking the typed
 * SharedPreferences call by runtime type: putConfig goes by the value's type and getConfig by the
 * default's. A key must be read with a default of the same type it was written with, or the typed
 * getter throws ClassCastException.
 */
package com.zenverio.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide config in one preferences file; the type of a value follows the value (or the default)
 * passed in.
 */
public class PreferenceHelper {

    private static final String CONFIG_NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    public static void putConfig(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, e.g. a Double, is stored as its toString text; null stores null,
            // which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk asynchronously, but the in-memory copy updates at once, so a read
        // right after sees the new value.
        editor.apply();
    }

    public static Object getConfig(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void clearConfig(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
