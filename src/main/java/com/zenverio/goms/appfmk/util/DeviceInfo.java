/*
 * Gives the device model from Build.MODEL and reads or writes the device id through UdidManager.
 * getUdid calls UdidManager.init on every read, so callers need no setup step.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.os.Build;

/**
 * 跟设备信息相关
 */
public final class DeviceInfo {
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static final String getModel() {
        String MODEL = Build.MODEL;
        return MODEL;
    }

    public static final String getUdid(Context context) {
        UdidManager.init(context);
        String udid = UdidManager.getUdid(context);
        return udid;
    }

    public static final void setUdid(Context context, String deviceId) {
        UdidManager.setUdid(context, deviceId);
    }

}
