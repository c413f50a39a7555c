/*
 * Turns x-axis positions into labels from the model's x_axis list for MPAndroidChart.
 */
package com.zenverio.goms.kmg.statistics.adapter

import com.zenverio.goms.kmg.statistics.data.AirlineNormalRateModel.ChartModel
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

internal class ChartXAxisFormatter(private val m: ChartModel) : IAxisValueFormatter {

    /**
     * A fractional value truncates, for example 2.7 with five labels gives label 2; negative
     * values, values at or beyond the size, and a null list give "".
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return if ((m.x_axis?.size ?: 0) > value && value >= 0) m.x_axis!![value.toInt()] else ""
    }
}
