/*
 * Holds the airline normal-rate response: an optional chart block plus typed lists of per-airline
 * rows. getItems flattens it into one mixed list for a list adapter, always starting with a chart
 * entry and followed by the rows of the requested type. isBaseAirlineEnable reports whether the
 * base-airline type has any rows.
 */
package com.zenverio.goms.kmg.statistics.data

import android.annotation.SuppressLint
import android.content.Context
import com.zenverio.goms.kmg.R

/**
 *     category        : 数据模型
 */

data class AirlineNormalRateModel(
        val basic: NormalRateBasicModel?,
        val item1: ChartModel?,
        val item2: Item2Model?
) {
    companion object {

        const val TYPE_ALL_AIRLINE = 1
        const val TYPE_BASE_AIRLINE = 2

        /**
         * 获取各航司运行良好率排名 - 排名颜色
         */
        @SuppressLint("ResourceAsColor")
        fun getItemRankColor(context: Context, rank: Int): Int = when (rank) {
            // Ranks 1 to 3 get their own colours; 0, negative ranks and anything above 3 fall
            // through to the default colour.
            1 -> context.resources.getColor(R.color.flight_status_yellow)
            2 -> context.resources.getColor(R.color.flight_status_green)
            3 -> context.resources.getColor(R.color.flight_status_blue)
            else -> context.resources.getColor(R.color.bg_333945)
        }
    }

    data class ChartModel(
            val x_axis: ArrayList<String>?,
            val y_axis: ArrayList<Float>?
    )

    data class Item2Model(
            val list: ArrayList<ListModel>?
    )

    data class ListModel(
            val type: Int,
            val item: ArrayList<ItemModel>?
    ) {
        data class ItemModel(
                val count: Int,
                val normal: Int,
                val rate: Float,        // 运行良好率
                val base_rank: Int,     // 基地航司 - 排名
                val rank: Int,
                val is_base: Int,
                val airline: String?,
                val iata: String?
        )
    }

    /**
     * @param type 航司维度
     */
    fun getItems(type: Int): ArrayList<Any> {
        val result = ArrayList<Any>()
        // A null item1 still adds an empty ChartModel, so index 0 is always a chart entry; with
        // item1 null and no matching type, the result is just [ChartModel(null, null)].
        result.add(item1 ?: ChartModel(null, null))
        item2?.list?.forEach {
            // Every list whose type matches is appended, so repeated types concatenate their rows
            // in order.
            if (it.type == type) {
                it.item?.forEach { item ->
                    result.add(item)
                }
            }
        }
        return result
    }

    /**
     * 是否 展示 TYPE_BASE_AIRLINE item
     */
    fun isBaseAirlineEnable(): Boolean {
        // A null list, a null item or an empty item all give false.
        return item2?.list?.find { it.type == TYPE_BASE_AIRLINE && it.item != null && it.item.isNullOrEmpty().not() } != null
    }
}
