/*
 * Decides whether the special statistics mode is on by joining a fixed availability check with a
 * mutable switch. The check needs AirportCodeChecker.isKwe() and count.mode equal to 1. The switch
 * starts true, callers may set it, and initValue resets it to true.
 */
package com.zenverio.goms.kmg.model.bean

import com.zenverio.goms.kmg.config.AirportCodeChecker

data class DataConfigTemp(val count: Count) {

    // 特殊机场保障统计模式 是否启用
    private var mIsSpecialStatisticsSwitchMode = true
    /**
     * 初始化值
     */
    fun initValue() {
        mIsSpecialStatisticsSwitchMode = true
    }

    /**
     * 特殊机场保障统计模式是否开启
     */
    fun isSpecialStatisticsMode(): Boolean {
        // 先判断特殊模式是否启用，启用时才看开关
        if (isSpecialStatisticsModeEnable()) {
            return mIsSpecialStatisticsSwitchMode
        }
        // When the mode is not enabled, even a stored true switch gives false.
        return false
    }

    /**
     * 特殊机场保障统计模式是否启用
     */
    fun isSpecialStatisticsModeEnable(): Boolean {
        return AirportCodeChecker.isKwe() && count.mode == 1
    }

    fun setIsSpecialStatisticsSwitchMode(mIsSpecialStatisticsSwitchMode: Boolean) {
        this.mIsSpecialStatisticsSwitchMode = mIsSpecialStatisticsSwitchMode
    }
}
