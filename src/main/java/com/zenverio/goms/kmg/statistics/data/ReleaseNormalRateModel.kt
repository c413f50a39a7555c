/*
 * Wraps a statistics payload of grid entries and chart points (item1) plus typed lists (item2),
 * and turns it into strings, pie slices, legend rows and list rows for display. Every getter reads
 * these nullable fields on demand with safe calls and falls back to an empty list or a no-data
 * string, so a partial or missing payload still renders. The pie data and the legend are built
 * from the same chart list in the same order, which lets each slice line up with its legend row.
 */
package com.zenverio.goms.kmg.statistics.data

import android.content.Context
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.util.GeneralUtils
import com.zenverio.goms.kmg.view.chart.CustomPieModel
import com.google.gson.annotations.SerializedName

data class ReleaseNormalRateModel(
        val basic: NormalRateBasicModel?,
        val item1: Item1Model?,
        val item2: Item2Model?

) {

    private fun getAirlineList(): List<ListItemModel> {
        // Takes the first list group whose type matches; a null item2, list or item, or no
        // matching group, yields an empty list.
        return item2?.list?.find { it.type == TYPE_AIRLINE }?.item ?: ArrayList<ListItemModel>()
    }

    private fun getParkingList(): List<ListItemModel> {
        return item2?.list?.find { it.type == TYPE_PAKING }?.item ?: ArrayList<ListItemModel>()
    }

    fun getAbnormalRate(context: Context): String {
        // Uses the value of the first grid entry keyed KEY_ABNORMAL_RATE, and the no-data string
        // when no entry matches or its value is null.
        return item1?.item?.find { it.key == KEY_ABNORMAL_RATE }?.value ?: context.getString(R.string.no_data_2)
    }

    /**
     * Any type other than TYPE_AIRLINE falls back to the parking list, so type 3 returns the same
     * rows as TYPE_PAKING.
     */
    fun getListData(type: Int): List<ListItemModel> {
        return when (type) {
            TYPE_AIRLINE -> getAirlineList()
            TYPE_PAKING -> getParkingList()
            else -> getParkingList()
        }
    }

    fun getListLabel(context: Context, type: Int): String {
        return when (type) {
            TYPE_AIRLINE -> context.getString(R.string.airline_2)
            TYPE_PAKING -> context.getString(R.string.parking2)
            else -> context.getString(R.string.parking2)
        }
    }

    fun getPieChartData(): List<CustomPieModel> {
        val data = ArrayList<CustomPieModel>()
        item1?.chart?.forEach {
            // Slices carry an empty label because the text is shown in the legend from
            // getPieLegend instead.
            data.add(CustomPieModel(it.value, GeneralUtils.parseColorString(it.color), ""))
        }
        return data
    }

    fun getPieLegend(): List<LegendModel> {
        val data = ArrayList<LegendModel>()
        item1?.chart?.forEach {
            // The count suffix truncates the float, so a value of 12.7 gives "(12)" and 0.4 gives
            // no suffix.
            data.add(LegendModel(GeneralUtils.parseColorString(it.color), "${GeneralUtils.getValueOrNoData(it.name)}${getValue(it.value.toInt())}"))
        }
        return data
    }

    private fun getValue(value: Int): String {
        return when {
            // Zero and negative values produce no parenthesised count.
            value > 0 -> "($value)"
            else -> ""
        }
    }

    /***************************************子类数据结构**************************************/
    data class Item1Model(val item: ArrayList<GridItemModel>?, val chart: ArrayList<ChartModel>?)
    data class GridItemModel(val key: String?, val name: String?, val value: String?)
    data class ChartModel(val key: String?, val name: String?, val value: Float, val color: String?)
    data class Item2Model(val list: ArrayList<ListModel>?)
    data class ListModel(val type: Int, val name: String?, val item: ArrayList<ListItemModel>?)
    data class ListItemModel(val abnormal_rate: Float, val plan: String?,
                             val actual: String?,
                             val normal: String?,
                             val delay: String?,
                             val cancel: String?,
                             @SerializedName("return") val _return: String?,
                             val delaying: String?,
                             val local: String?,
                             val normal_rate: Float,
                             val name: String?,
                             val iata: String?,
                             val rank: String?
    )

    data class LegendModel(
            val color: Int,
            val text: String
    )

    companion object {

        const val TYPE_AIRLINE = 1
        const val TYPE_PAKING = 2
        private const val KEY_ABNORMAL_RATE = "abnormal_rate"

        /**
         * Ranks 1 to 3 get distinct colours; every other rank, including 0 and negatives, gets the
         * default colour.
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
