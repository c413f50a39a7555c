/*
 * Keeps one device id in memory and in the private device_udid preferences: init loads it or
 * creates and saves a random 32-char hex UUID, getUdid calls init first, and setUdid overwrites
 * both copies.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成后保存在本地，之后一直沿用
 */
public class UdidManager {
    private static final String PREFS_NAME = "device_udid";
    private static final String KEY_UDID = "udid";
    private static String udid;

    public static void init(Context context) {
        // Once loaded, later calls skip the preferences, whatever context is passed.
        if (udid != null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        udid = sp.getString(KEY_UDID, null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UDID, udid).apply();
        }
    }

    public static String getUdid(Context context) {
        init(context);
        return udid;
    }

    public static void setUdid(Context context, String deviceId) {
        udid = deviceId;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_UDID, deviceId).apply();
    }
}
