/*
 * Label parts are bit flags that callers combine with OR; for example, FLIGHT_NUM | ALTITUDE is
 * 0x11. Each show method tests a single bit, so showAltitude(0x11) is true and showSpeed(0x11) is
 * false.
 */
package com.zenverio.android.adsb.modules;

public class LabelModel {

    public final static int NONE = 0x0;
    public final static int FLIGHT_NUM = 0x1;
    public final static int AIRLINE = 0x2;
    public final static int AIRCRAFT = 0x4;
    public final static int DEP_ARR = 0x8;
    public final static int ALTITUDE = 0x10;
    public final static int SPEED = 0x20;
    public final static int ANGLE = 0x40;

    /**
     * 不显示任何标注
     */
    public static boolean isNone(int mode) {
        // NONE is 0, so this is true only when the mode is exactly 0.
        return (mode | NONE) == NONE;
    }

    /**
     * 顺位判断是否应该显示
     */
    public static boolean showFlightNumber(int mode) {
        return !((mode & FLIGHT_NUM) == 0);
    }

    public static boolean showAirline(int mode) {
        return !((mode & AIRLINE) == 0);
    }

    public static boolean showAircraft(int mode) {
        return !((mode & AIRCRAFT) == 0);
    }

    public static boolean showDepArr(int mode) {
        return !((mode & DEP_ARR) == 0);
    }

    public static boolean showAltitude(int mode) {
        return !((mode & ALTITUDE) == 0);
    }

    public static boolean showSpeed(int mode) {
        return !((mode & SPEED) == 0);
    }

    public static boolean showAngle(int mode) {
        return !((mode & ANGLE) == 0);
    }

}
