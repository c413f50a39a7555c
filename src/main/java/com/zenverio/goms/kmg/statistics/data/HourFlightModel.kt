/*
 * Holds one hour-based flight statistics response and serves its chart lists and counts for either
 * outbound or inbound flights, chosen by mInOrOut through setInOrOut. Every getter reads that
 * flag, so setInOrOut must be called before initData and before the getters. initData turns the
 * last_rate time for the current direction into a fractional chart x value. It also moves that
 * hour's actual and delay counts into the TimeModel and removes the hour from the chart lists. The
 * result is cached per direction because the lists are trimmed only on the first run.
 */
package com.zenverio.goms.kmg.statistics.data

import android.content.Context
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.goms.kmg.R
import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class HourFlightModel(
    val chart: ChartModel?,
    val count: CountModel?,
    val opinfo: String?,
    val last_rate: LastRateModel?
) : RunLiveBaseModel() {
    companion object {
        private const val OUT = 0
        private var IN = 1

        /**
         * 特殊点标识
         */
        var SPECIAL_POINT_INDEX = -100
            private set
    }

    /**
     * 出港航班特殊点X值 默认 null
     */
    private var mXValueOfOut: Float? = null

    /**
     * 进港航班特殊点X值 默认 null
     */
    private var mXValueOfIn: Float? = null
    /**
     * 当前特殊点X值 默认 null
     */
    var mXValueOfSpecialPoint: Float? = null

    /**
     * Starts as outbound until setInOrOut is called.
     */
    private var mInOrOut = OUT

    /**
     * 初始化 特殊点
     */
    private fun initSpecialPoint(
        model: TimeModel?,
        hours: ArrayList<Long>?,
        actual: ArrayList<Int>?,
        delay: ArrayList<Int>?
    ): Float? {
        var specialIndex: Int? = null
        // A missing or non-positive time returns null and leaves the lists untouched.
        val time = model?.time ?: 0L
        if (time <= 0) {
            return null
        }
        // Times are Unix seconds, hence the multiplication by 1000 before reading the minute.
        hours?.forEachIndexed { index, l ->
            if (l == model!!.time) {
                val instance = Calendar.getInstance()
                instance.timeInMillis = l * 1000
                val min = instance[Calendar.MINUTE]
                if (min > 0) {
                    specialIndex = index
                    // Places the point between the previous hour and this one, e.g. index 3 at
                    // minute 30 gives 2 + 0.5 = 2.5.
                    mXValueOfSpecialPoint = index - 1 + (min / 60.0f)
                    model.actual = actual?.get(index) ?: 0
                    model.delay = delay?.get(index) ?: 0
                    // The point's counts now live only in the model, so this hour is dropped from
                    // both series.
                    actual?.removeAt(index)
                    delay?.removeAt(index)
                } else {
                    // An entry exactly on the hour gets -1 and keeps its list data.
                    mXValueOfSpecialPoint = -1.0f
                }
            }
        }
        // Removed after the loop because hours is the list being iterated.
        specialIndex?.let {
            hours?.removeAt(it)
        }
        return mXValueOfSpecialPoint
    }

    /**
     * 小时 航班图表
     */
    data class ChartModel(
        val item_in: ArrayList<Long>?,
        val item_out: ArrayList<Long>?,
        val actual_out: ArrayList<Int>?,
        val actual_in: ArrayList<Int>?,
        val delay_out: ArrayList<Int>?,
        val delay_in: ArrayList<Int>?
    )

    /**
     * 统计信息
     */
    data class CountModel(
        val delay_in: Int,
        val cancel_in: Int,
        val delay_out: Int,
        val cancel_out: Int
    )

    class LastRateModel(
        @SerializedName("in") val _in: TimeModel?,
        val out: TimeModel?
    )

    /**
     * 特殊点:上一个准点率
     */
    data class TimeModel(
        val time: Long?,
        var actual: Int = 0,
        var delay: Int = 0,
        var xValue: Float
    )

    /**
     * Falls back to 0 when count is missing.
     */
    fun getCancelCount() = (if (isOutFlight()) count?.cancel_out else count?.cancel_in) ?: 0

    fun getDelayCount() = (if (isOutFlight()) count?.delay_out else count?.delay_in) ?: 0

    fun getDelayFlights() = if (isOutFlight()) chart?.delay_out else chart?.delay_in

    fun getSpicalPointModel(): TimeModel? {
        return if (isOutFlight()) {
            last_rate?.out
        } else {
            last_rate?._in
        }
    }

    fun getTimes() = if (isOutFlight()) chart?.item_out else chart?.item_in

    fun getTimesCount() = (if (isOutFlight()) chart?.item_out?.size else chart?.item_in?.size) ?: 0

    fun getTotalFlights() = if (isOutFlight()) chart?.actual_out else chart?.actual_in

    /**
     * Finds the first hour later than now and steps back one slot plus the minute fraction, e.g.
     * first later hour at index 5 at 14:20 gives 4.33; returns -1 when no hour is later.
     */
    fun getXValueOfCurrentTime(): Float {
        val currentTime = System.currentTimeMillis() / 1000
        getTimes()?.forEachIndexed { index, l ->
            if (l > currentTime) {
                val instance = Calendar.getInstance()
                instance.timeInMillis = currentTime * 1000
                val min = instance[Calendar.MINUTE]
                return (index - 1) + (min / 60.0f)
            }
        }
        return -1f
    }

    /**
     * 获取 X值对应的文本
     */
    fun getXValueText(context: Context, position: Int): String {
        // Out-of-range positions give an empty label; otherwise the label is the hour as "HH" plus
        // the hour2 string.
        return if ((getTimes()?.size ?: 0) > position && position >= 0) {
            DateUtil.formatDate(
                "HH",
                getTimes()!![position] * 1000
            ) + context.getString(R.string.hour2)
        } else {
            ""
        }
    }

    /**
     * 初始化数据
     */
    fun initData() {
        // Cleared so a value from the other direction is not kept.
        mXValueOfSpecialPoint = null
        val model = if (isOutFlight()) {
            last_rate?.out //特殊点  小时 选中 出港航班 的 特殊点
        } else {
            last_rate?._in
        }

        if (isOutFlight()) {
            // Computed once per direction, since a rerun would find the time already removed from
            // the lists; a null result is not cached and is retried on the next call.
            if (mXValueOfOut == null) {
                mXValueOfOut = initSpecialPoint(
                    model,
                    getTimes(),
                    getTotalFlights(),
                    getDelayFlights()
                )
            } else {
                mXValueOfSpecialPoint = mXValueOfOut
            }
        } else {
            if (mXValueOfIn == null) {
                mXValueOfIn = initSpecialPoint(
                    model,
                    getTimes(),
                    getTotalFlights(),
                    getDelayFlights()
                )
            } else {
                mXValueOfSpecialPoint = mXValueOfIn
            }
        }
    }

    /**
     * The mode is fixed to "hour", and the setter ignores its argument.
     */
    override fun getModeType() = "hour"
    override fun setModeType(value: String) {}

    fun isOutFlight(): Boolean {
        return mInOrOut == OUT
    }

    fun setInOrOut(isOut: Boolean) {
        mInOrOut = if (isOut) OUT else IN
    }
}
