/*
 * Wraps two nullable lists and hands callers a non-null list, so an absent field reads as empty.
 */
package com.zenverio.goms.kmg.statistics.data

import com.zenverio.goms.kmg.util.GeneralUtils

data class ExecuteConditionModel(val condition_percent: ArrayList<ChartItemModel>?, val condition_data: ArrayList<ListItemModel>?) {

    /**
     * The empty list is new on each access and never stored, so anything added to it is lost.
     */
    val chartItems: ArrayList<ChartItemModel>
        get() = if (condition_percent == null) ArrayList() else condition_percent

    val listItems: ArrayList<ListItemModel>
        get() = if (condition_data == null) ArrayList() else condition_data

    data class ListItemModel(val e1: String?, val y: String?, val e2: String?, val x: String?)
    data class ChartItemModel(val x: String?, val y: Float?) {
        /**
         * Scales y by 100 before rounding via roundOneDecimal; a null y counts as 0, so 0.1234
         * becomes 12.34 before rounding.
         */
        val rateValue: Float
            get() = GeneralUtils.roundOneDecimal((y ?: 0.0f) * 100)
    }
}
