package com.zenverio.goms.kmg.util;

/**
 * The statistics screens' name for GeneralUtils' display helpers.
 */
public class Utils {

    /** 空值显示"--" */
    public static String dealString(Object value) {
        return GeneralUtils.getValueOrNoData(value);
    }

    public static String getDeviceId() {
        return GeneralUtils.getDeviceId();
    }

    public static String formatOneDecimal(float value) {
        return GeneralUtils.formatOneDecimal(value);
    }
}
