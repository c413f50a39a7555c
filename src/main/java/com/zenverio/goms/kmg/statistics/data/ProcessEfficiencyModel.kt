/*
 * Wraps a nullable list of items; mode type is fixed at "ensure", and setModeType ignores its
 * argument.
 */
package com.zenverio.goms.kmg.statistics.data

/** 流程效率 */
data class ProcessEfficiencyModel(
    val items: ArrayList<ItemModel>? // 实际可能为 null
) : RunLiveBaseModel() {
    override fun getModeType() = "ensure"
    override fun setModeType(value: String) {}

    data class ItemModel(val x: String?, val y: String?, val key: String)
}
