/*
 * Holds average delay time entries keyed "in" or "out", and reports its mode type as "delay" while
 * ignoring any value passed to setModeType.
 */
package com.zenverio.goms.kmg.statistics.data

/**
 * 平均延误时间
 */
data class AverageDelayTimeModel(val items: ArrayList<ChildModel>?) : RunLiveBaseModel() {

    override fun getModeType(): String = "delay"

    data class ChildModel(
        val x: String?,
        val y: Int,
        val key: String?, // in | out
        val color: String?,
        val unit: String?
    )

    /**
     * A null key becomes an empty string and so never matches; the first match is returned, or
     * null when none exists.
     */
    fun getInModel(): ChildModel? {
        return items?.find { (it.key ?: "") == IN }
    }

    fun getOutModel(): ChildModel? {
        return items?.find { (it.key ?: "") == OUT }
    }

    override fun setModeType(value: String) {
    }

    companion object {
        const val IN = "in"
        const val OUT = "out"
    }
}
