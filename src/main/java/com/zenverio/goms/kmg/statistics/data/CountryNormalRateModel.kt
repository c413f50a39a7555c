/*
 * Holds a chart and a ranked list and flattens them into one mixed list for display, with the
 * chart first. getItems puts a chart at index 0 even when item1 is null, then appends the
 * ListModel rows in order. ChartModel.hasData tells whether the chart has anything to draw, and
 * the companion maps a rank to a color.
 */
package com.zenverio.goms.kmg.statistics.data

import android.content.Context
import com.zenverio.goms.kmg.R

data class CountryNormalRateModel(
    val item1: ChartModel?,
    val item2: ListModel) {

    fun getItems(): ArrayList<Any> {
        return ArrayList<Any>().apply {
            // An empty ChartModel stands in for a null item1, so rows start at index 1; two rows
            // give a list of size 3.
            add(item1 ?: ChartModel(null, null))
            item2.list?.forEach { add(it) }
        }
    }

    data class ChartModel(
        val x_axis: ArrayList<Long>?,
        val series: YValuesModel?) {

        // True when the x axis has values and at least one series is non-empty
        fun hasData(): Boolean {
            x_axis?.takeIf { it.isNotEmpty() }?.let {
                series?.let { value ->
                    return value.airport?.isNotEmpty() == true
                            || value.domestic?.isNotEmpty() == true
                            || value.international?.isNotEmpty() == true
                }
                // Reached only when series is null, because the inner let returns in every other
                // case.
                return false
            }
            return false
        }

        data class YValuesModel(
            val airport: ArrayList<Float>?,
            val domestic: ArrayList<Float>?,
            val international: ArrayList<Float>?
        )
    }

    data class ListModel(
        val list: ArrayList<ItemModel>?
    ) {
        data class ItemModel(
            val rank: Int,
            val name1: String?,
            val iata1: String?,
            val rate1: String?,
            val name2: String?,
            val iata2: String?,
            val rate2: String?
        )
    }

    companion object {

        /**
         * Ranks 1 to 3 each get their own color; every other rank, including 0 or negative, shares
         * the fallback color.
         */
        fun getItemRankColor(context: Context, rank: Int): Int {
            return when (rank) {
                1 -> context.resources.getColor(R.color.flight_status_yellow)
                2 -> context.resources.getColor(R.color.flight_status_green)
                3 -> context.resources.getColor(R.color.flight_status_blue)
                else -> context.resources.getColor(R.color.bg_333945)
            }
        }
    }
}
