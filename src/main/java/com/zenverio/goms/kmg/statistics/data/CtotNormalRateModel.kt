/*
 * Holds two charts, each a title with parallel x-axis labels and string values.
 */
package com.zenverio.goms.kmg.statistics.data

data class CtotNormalRateModel(
    val chart1: ItemModel?,
    val chart2: ItemModel?) {

    data class ItemModel(
        val title: String?,
        val x_axis: ArrayList<String>?,
        val value: ArrayList<String>?
    )
}
