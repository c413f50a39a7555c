/*
 * Holds chart groups, each a chart summary with its integer items, and exposes the groups keyed by
 * FLIGHT_IN_KEY and FLIGHT_OUT_KEY; the mode type is fixed.
 */
package com.zenverio.goms.kmg.statistics.data

data class ExecuteConditionHomeModel(val items: ArrayList<ChildModel>?) : RunLiveBaseModel() {

    data class ChildModel(val chart: ChartModel, val item: List<ItemModel>)
    data class ChartModel(val name: String, val value: String, val key: String)
    data class ItemModel( val name: String,val value: Int,val key: String)

    /**
     * Searched again on every access, and the first matching group wins, so later duplicates are
     * ignored; null when items is null or no key matches.
     */
    val inModel: ChildModel?
        get() = items?.firstOrNull { it.chart.key == FLIGHT_IN_KEY }

    val outModel: ChildModel?
        get() = items?.firstOrNull { it.chart.key == FLIGHT_OUT_KEY }

    // Always "execute"; assigned values are ignored
    override fun getModeType() = "execute"
    override fun setModeType(value: String) {}

    companion object {
        const val FLIGHT_IN_KEY = "in_complete_rate"
        const val FLIGHT_OUT_KEY = "out_complete_rate"
    }
}
