package com.zenverio.goms.kmg.statistics.data

/**
 *
 * 放行密度
 */
data class ReleaseDensityModel(
        val history_speed: HistorySpeed?,
        val list: TimeList?,
        val last_time: LastTime?,
        val rate: Rate?,
        val current_speed: CurrentSpeed?
) : RunLiveBaseModel() {
    /**
     * Always "density", whatever is passed to setModeType.
     */
    override fun getModeType() = "density"

    // the mode type is fixed, so the value is ignored
    override fun setModeType(value: String) {
    }
}
