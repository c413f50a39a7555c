/*
 * Both switches return the same AirportCodeChecker result, so airports and airlines move to base
 * data together.
 */
package com.zenverio.goms.kmg.config;

/**
 * 机场、航空公司取自基础数据（新版），还是取自旧接口
 */
public class AppConfig {

    // 不在扩展机场列表中的机场使用基础数据中的机场
    public static boolean isBaseAirportMode() {
        return AirportCodeChecker.isNotInExtendedList();
    }

    // 同上，航空公司二字码取自基础数据
    public static boolean useBaseAirline() {
        return AirportCodeChecker.isNotInExtendedList();
    }
}
