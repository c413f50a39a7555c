/*
 * Holds a nullable list of name and count grid cells under the fixed mode type "process".
 */
package com.zenverio.goms.kmg.statistics.data

data class FlightProcessModel(val items: ArrayList<GridItemModel>?) : RunLiveBaseModel() {

    data class GridItemModel(val name: String?, val value: Int?)

    // Always "process"; assigned values are ignored
    override fun getModeType() = "process"
    override fun setModeType(value: String) {}
}
