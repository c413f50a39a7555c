/*
 * Holds airport normal-rate statistics as a summary, one chart of series data and a list of
 * per-direction rows. getItems flattens the chart and the rows into a single mixed list, with the
 * chart always at index 0 and the rows after it. Each row keeps a mutable expended flag, and its
 * helper methods turn that flag into visibility values and animation start and end points.
 */
package com.zenverio.goms.kmg.statistics.data

import android.view.View

data class AirportNormalRateModel(
    val basic: NormalRateBasicModel?,
    val item1: ChartModel?,
    val item2: ListModel?
) {
    data class ChartModel(
        var x_axis: ArrayList<Long>?,
        val series: ItemModel?,
        val critical: Long
    ) {
        data class ItemModel(
            val plan: ArrayList<String>?,
            val actual: ArrayList<String>?,
            val delay1: ArrayList<String>?,
            val delay12: ArrayList<String>?,
            val delay24: ArrayList<String>?,
            val delay4h: ArrayList<String>?,
            val cancel: ArrayList<String>?,
            val normal_rate: ArrayList<String>
        )
    }

    data class ListModel(val list: ArrayList<ItemModel>?) {
        data class ItemModel(
            val direct: String?,
            val count: Int,
            val normal_rate: String?,
            val color: String?,
            val control: String?,
            @get:JvmName("getSpecial_2") val special: ArrayList<String>?
        ) {
            /**展开收起, 默认false*/
            var expended = false
            /**
             * When collapsed, GONE removes the detail view from the layout entirely rather than
             * only hiding it.
             */
            fun expendedVisible() = if (expended) View.VISIBLE else View.GONE

            /**
             * Collapsed rows animate from -180 to 0 degrees while alpha fades 1 to 0, and expanded
             * rows run the reverse, from 0 to -180 while alpha rises 0 to 1.
             */
            fun startAngle() = if (expended) 0.toFloat() else -180.toFloat()
            fun startAlpha() = if (expended) 0.toFloat() else 1.toFloat()
            fun endAngle() = if (expended) -180.toFloat() else 0.toFloat()
            fun endAlpha() = if (expended) 1.toFloat() else 0.toFloat()

            /**
             * The property getter is renamed getSpecial_2 on the JVM so this function can use
             * getSpecial; entries are joined by newlines with none trailing, and a null or empty
             * list gives an empty string.
             */
            fun getSpecial(): String {
                val sb = StringBuffer()
                special?.forEach {
                    if (sb.isNotEmpty()) sb.append("\n")
                    sb.append(it)
                }
                return sb.toString()
            }
        }
    }

    fun getItems(): ArrayList<Any>? {
        val items = arrayListOf<Any>()

        // A missing chart is replaced by one with null axis and series, and critical set to the
        // current epoch seconds.
        items.add(
            item1
                ?: ChartModel(null, null, System.currentTimeMillis() / 1000)
        )

        item2?.list?.forEach {
            items.add(it)
        }

        return items
    }

}
