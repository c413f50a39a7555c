/*
 * Holds grid analysis rows plus chart_in and chart_out series, and tracks the selected chart
 * period (hour, day, week or month) in mChartType. getChartTypeStr and getPopupItems both read
 * mChartType, so the label and the marked popup entry follow the current selection; init resets it
 * to hourly. The mode type is fixed at "ontime", and setModeType ignores its argument.
 */
package com.zenverio.goms.kmg.statistics.data

import android.content.Context
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.model.json.PopupModel

class NormalRateModel(val analysis: ArrayList<GridItemModel>?,
                      val chart_in: ArrayList<ChartModel>?,
                      val chart_out: ArrayList<ChartModel>?) : RunLiveBaseModel() {

    companion object {
        const val TYPE_HOUR  = 1
        const val TYPE_DAY   = 2
        const val TYPE_WEEK  = 3
        const val TYPE_MONTH = 4
    }

    override fun getModeType() = "ontime"
    override fun setModeType(value: String) {}

    /** 表格数据 */
    data class GridItemModel(val name: String?,
                             val x1_name: String?, val x1: Int,
                             val x2_name: String?, val x2: Int,
                             val value: String?) {
        /**
         * Thresholds run top-down: 80 and above is green, 60 to below 80 yellow, 0 to below 60
         * red, and negatives gray; for example 75.5 gives yellow.
         */
        fun getPercentColor(context: Context, percent: Float): Int {
            val color = when {
                percent >= 80 -> R.color.flight_status_green
                percent >= 60 -> R.color.flight_status_yellow
                percent >= 0 -> R.color.flight_status_red
                else -> R.color.flight_status_gray
            }
            return context.resources.getColor(color)
        }
    }

    /** 图表数据 */
    data class ChartModel(val type: Int, val x_axis: ArrayList<Long>?, val values: ArrayList<Float>?)

    /** 图表类型 */
    fun getChartTypeStr(context: Context): String {
        /**
         * Any mChartType outside the four constants falls back to the no_data_2 string.
         */
        val res = when (mChartType) {
            TYPE_HOUR -> R.string.on_time_hour
            TYPE_DAY -> R.string.on_time_day
            TYPE_WEEK -> R.string.on_time_week
            TYPE_MONTH -> R.string.on_time_month
            else -> R.string.no_data_2
        }
        return context.getString(res)
    }
    fun getPopupItems(context: Context): ArrayList<PopupModel> {
        val texts = listOf(context.getString(R.string.on_time_hour), context.getString(R.string.on_time_day), context.getString(R.string.on_time_week), context.getString(R.string.on_time_month))
        val types = listOf(TYPE_HOUR, TYPE_DAY, TYPE_WEEK, TYPE_MONTH)
        val dataList = ArrayList<PopupModel>()
        // texts and types are parallel lists, so the index pairs each label with its type; the
        // third argument is true only for the entry matching mChartType.
        texts.forEachIndexed { index, s -> dataList.add(PopupModel(s, types[index], types[index] == mChartType)) }
        return dataList
    }

    var mChartType: Int = TYPE_HOUR

    // 初始化变量
    fun init() {
        mChartType = TYPE_HOUR
    }
}
