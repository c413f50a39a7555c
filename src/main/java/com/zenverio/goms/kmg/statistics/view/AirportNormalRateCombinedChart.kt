/*
 * A combined chart view that overlays stacked bars of flight counts on the right axis with a
 * normal-rate line on the left axis, one x slot per time point in the model's x_axis. bindModel
 * drives everything: it clears the chart, gets the current period start as localTime, installs an
 * x-label formatter that marks that point as "now" with a limit line, then builds line and bar
 * data and scrolls toward that point. Points at or before localTime are drawn as actuals (solid
 * line, actual/delay bars) and later points as forecasts (dashed line, plan bars). The nested
 * marker keeps localTime and the model from bindModel and turns a selected bar's index into
 * tooltip text, while the selection listener stores that index for getColumnIndex.
 */
package com.zenverio.goms.kmg.statistics.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication
import com.zenverio.goms.kmg.statistics.data.AirportNormalRateModel
import com.zenverio.goms.kmg.statistics.helper.DateRangeUtil
import com.zenverio.goms.kmg.util.GeneralUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF

/**
 * 航班正常率对比：柱状图 + 折现
 */
class AirportNormalRateCombinedChart: CombinedChartBase {


    /**
     * Created in init and kept for the view's lifetime; bindModel feeds it through update and
     * clear empties it through reset.
     */
    private lateinit var marker: LineMarkerView
    /**
     * 柱状图间隔
     */
    private var columnWidth = 0f
    /**
     * 选中的柱状图 index
     */
    private var columnIndex = 0


    /**
     * Every constructor delegates to the base class, and the init block below runs after whichever
     * one is used.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    init {

        // Marker
        marker = LineMarkerView(context)
        // getOffset and getOffsetRight read chartView!!.width, so the marker must get this
        // reference before it is ever positioned.
        marker.chartView = this
        this.setMarker(marker)
        clipChildren = false

        description.isEnabled = false
        setScaleEnabled(false)
        setDrawGridBackground(false)
        legend.formSize = 0f
        legend.yOffset = -2f
        // Only stored here; the value reaches the base class through the getColumnWidth override.
        setColumnWidth(0.5f)

        setNoDataTextColor(resources.getColor(R.color.gray_9f9f9f))
        // This loading text shows until the first bindModel, whose clear() switches it to the
        // no-data string.
        setNoDataText(context.getString(R.string.loading_3))

        val typeColor = context.resources.getColor(R.color.bg_8f8f8f)

        // 左; y轴设置 (刻度; 例 今日当前)
        axisLeft.apply {
            setDrawGridLines(true)
            enableGridDashedLine(10f, 5f, 0f)
            val gridColor = context.resources.getColor(R.color.line_e3e4e8)
            setGridColor(gridColor)
            removeAllLimitLines()

            setDrawAxisLine(false)
            textColor = typeColor
            // Granularity 1 with a zero floor keeps percent ticks whole and non-negative.
            granularity = 1f
            axisMinimum = 0f

            // Y轴的百分比格式化
            valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    // The two-decimal text from GeneralUtils gets a percent sign appended.
                    return GeneralUtils.formatTwoDecimals(value) + "%"
                }
            }
        }

        axisRight.apply {
            setDrawGridLines(false)

            setDrawAxisLine(false)
            textColor = typeColor
            // The bar counts use this axis; it has no formatter, so its ticks show plain numbers.
            axisMinimum = 0f
        }

        xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1f
            setDrawGridLines(false)
            setDrawAxisLine(false)
            textColor = typeColor
            // This later call overrides the false set two lines up, so the bottom axis line is
            // drawn.
            setDrawAxisLine(true)
            // bindModel reads labelCount back when it computes the scroll target, so changing this
            // moves where "now" lands.
            setLabelCount(10)
            yOffset = 15f
        }


        viewPortHandler.matrixTouch.postScale(1f, 1f)

        // lisener
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            // Tapping empty space clears the selection and hides the bar shadow again.
            override fun onNothingSelected() {
                setDrawBarShadow(false)
            }

            // Only bar entries can be selected because line highlighting is off, so entry.x is the
            // bar's slot index.
            override fun onValueSelected(entry: Entry, h: Highlight) {
                setDrawBarShadow(true)
                setColumnIndex(entry.x.toInt())
            }
        })
    }


    /**
     * Returns the value at position as a Float, or 0 when the list is null, too short or the text
     * fails to parse; for example ["3","x"] yields 3 at 0, 0 at 1 (parse error caught) and 0 at 5.
     */
    private fun parseValueAt(values: ArrayList<String>?, position: Int): Float {
        return try {
            (values?.takeIf { it.size > position })?.get(position)?.toFloat()?: 0f
        } catch (e: Exception) {
            e.printStackTrace()
            0f
        }
    }


    /**
     * Splits normal_rate by index into a past set and a future set and returns an empty LineData
     * when either x_axis or normal_rate is missing or empty.
     */
    private fun buildLineData(chartModel: AirportNormalRateModel.ChartModel, localTime: Long): LineData {

        val lineData = LineData()

        val xValues = chartModel.x_axis
        if (xValues == null || xValues.isEmpty()) {
            return lineData
        }

        if (chartModel.series?.normal_rate.isNullOrEmpty()) {
            return lineData
        }

        // 0 左线, 1 右线
        val dataSets = arrayOfNulls<ArrayList<Entry>>(2)
        dataSets[0] = ArrayList()
        dataSets[1] = ArrayList()

        // 分割实线/虚线
        chartModel.x_axis?.forEachIndexed { index, xValue ->
            val value = GeneralUtils.safeParseFloat(chartModel.series?.normal_rate!![index])

            // With x = [a, localTime, b], indices 0 and 1 go to the solid set and 1 and 2 to the
            // dashed set, so both segments share the "now" point and the line stays unbroken.
            if (xValue < localTime) {
                dataSets[0]?.add(Entry(index.toFloat(), value))
            } else if (xValue > localTime) {
                dataSets[1]?.add(Entry(index.toFloat(), value))
            } else if (xValue == localTime) {
                // 边界点重合，分别绘制实线/虚线
                dataSets[0]?.add(Entry(index.toFloat(), value))
                dataSets[1]?.add(Entry(index.toFloat(), value))
            }

        }

        // Empty sets are skipped, so a fully past range gets only the solid line and a fully
        // future range only the dashed one.
        dataSets[0]?.takeIf { it.size > 0 }?.let {
            val realTimeline = LineDataSet(it, "")
            styleLineDataSet(context , realTimeline)
            lineData.addDataSet(realTimeline)
        }

        dataSets[1]?.takeIf { it.size > 0 }?.let {
            val virtualTimeline = LineDataSet(it, "")
            styleLineDataSet(context , virtualTimeline, true)
            lineData.addDataSet(virtualTimeline)
        }

        return lineData
    }



    /// 折现样式
    ///
    /// - Parameters:
    ///   - isVirtualValue: true, 未来虚线
    private fun styleLineDataSet(context:Context, lineDataSet: LineDataSet, isVirtualValue: Boolean = false) {

        // Both sets share this color and the left axis, so they read as one line whose only
        // difference is the dash.
        val lineColor = context.resources.getColor(R.color.green_00c97c)

        lineDataSet.apply {
            color = lineColor
            lineWidth = 1f
            // 显示（空心）圆点
            setCircleRadius(3f)
            setCircleColor(lineColor)
            setCircleColorHole(context.resources.getColor(R.color.white))
            circleHoleRadius = 1.5f

            // 不显示值
            setDrawValues(false)
            // 不显示十字交叉线
            isHighlightEnabled = false

            // The left axis has the percent formatter, so rates are plotted against it while the
            // bars use the right axis.
            axisDependency = YAxis.AxisDependency.LEFT

            // 虚线
            if (isVirtualValue) {
                // Dashes are 10 units drawn and 6 units blank, with no phase shift.
                enableDashedLine(10f, 6f, 0f)
            }
        }
    }


    /**
     * Builds one seven-part stacked bar per x slot, storing the slot index as entry data for the
     * marker; an empty x_axis or a null series returns an empty BarData, while a null x_axis gives
     * a set with no entries.
     */
    private fun buildBarData(chartModel: AirportNormalRateModel.ChartModel, localTime: Long): BarData {

        if ((chartModel.x_axis != null && chartModel.x_axis!!.isEmpty()) || (chartModel.series == null)) {
            return BarData()
        }

        val entries = ArrayList<BarEntry>()

        chartModel.series.also { values ->

            chartModel.x_axis?.forEachIndexed { index, xValue ->

                // 去航班实际 x 横坐标
                if (xValue <= localTime) {
                    // 实际柱状图：[0 x轴上的空, plan不显示｜actual显示, delay, cancel]
                    entries.add(
                            BarEntry(index.toFloat(), floatArrayOf(
                                    0f,
                                    parseValueAt(values.actual, index),
                                    parseValueAt(values.delay1, index),
                                    parseValueAt(values.delay12, index),
                                    parseValueAt(values.delay24, index),
                                    parseValueAt(values.delay4h, index),
                                    parseValueAt(values.cancel, index)
                            ), index)
                    )
                } else {
                    // 预测航班柱状图：[plan显示, actual不显示, delay, cancel]
                    entries.add(
                            BarEntry(index.toFloat(), floatArrayOf(
                                    parseValueAt(values.plan, index),
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    0f,
                                    parseValueAt(values.cancel, index)
                            ), index)
                    )
                }
            }
        }

        // The seven colors map in order to the seven stack slots: plan, actual, three delay bands,
        // delay4h and cancel.
        val color1 = context.resources.getColor(R.color.blue_9ed8ff)
        val color2 = context.resources.getColor(R.color.blue_299aff)
        val color3 = context.resources.getColor(R.color.yellow_FFEC67)
        val color4 = context.resources.getColor(R.color.yellow_FFCB5C)
        val color5 = context.resources.getColor(R.color.yellow_FFA100)
        val color6 = context.resources.getColor(R.color.red_f96300)
        val color7 = context.resources.getColor(R.color.red_CC0019)
        val colors = intArrayOf(color1,color2,color3,color4,color5,color6,color7)
        val labels = arrayOf("", "", "", "", "", "")

        val dataSet = BarDataSet(entries, "").apply {
            // Counts go on the right axis so their scale is independent of the percent scale on
            // the left.
            axisDependency = YAxis.AxisDependency.RIGHT
            setColors(*colors)
            setStackLabels(labels)

            setDrawValues(false)
        }

        return BarData(dataSet)
    }


    /**
     * Order matters: clear() resets the marker and the no-data text before the marker is updated
     * and new data is set, and timeRange drives both localTime and the label format.
     */
    fun bindModel(chartModel: AirportNormalRateModel.ChartModel, timeRange: Int) {
        this.clear()

        val localTime = DateRangeUtil.instance.startOfDayOrMonth(timeRange)
        // Captured by the formatter below; the formatter only writes it when axis labels are
        // rendered, so the scan further down is what sets it during this call.
        var position = -1f


        xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {

                val xIndex = value.toInt()
                // The axis range extends past the data on both sides, so indices there get an
                // empty label instead of a lookup.
                if (xIndex < 0 || xIndex >= chartModel.x_axis!!.size) {
                    return ""
                }

                val xValue = chartModel.x_axis!![xIndex]

                // 格式化今日当时 limit Line
                if (xValue == localTime) {

                    position = xIndex.toFloat()

                    val xLimitLine = LimitLine(value).apply {
                        lineWidth = 0.5f
                        lineColor = GOMSApplication.appContext.resources.getColor(R.color.chart_limit_line)
                    }

                    this@AirportNormalRateCombinedChart.xAxis.removeAllLimitLines()
                    this@AirportNormalRateCombinedChart.xAxis.addLimitLine(xLimitLine)

                    return this@AirportNormalRateCombinedChart.context.getString(R.string.now)
                }

                // Every other label uses DateRangeUtil's period format for the chosen timeRange.
                return DateRangeUtil.instance.formatPeriodLabel(context, xValue, timeRange)
            }
        }


        if (position < 0f) {
            chartModel.x_axis.takeUnless { it.isNullOrEmpty() }?.let {
                it.forEachIndexed { index, xValue ->
                    if (xValue == localTime) {
                        position = index.toFloat()
                    }
                }
            }
        }


        marker.apply {
            // The marker needs the same localTime as the bars so its past/forecast split matches
            // what is drawn.
            update(localTime, chartModel)
        }


        val combinedData = CombinedData()
        combinedData.setData(buildLineData(chartModel, localTime))
        combinedData.setData(buildBarData(chartModel, localTime))

        // Padding keeps the edge bars inside the axis: 24 slots at indices 0..23 give an x range
        // of -0.5 to 23.8.
        xAxis.axisMinimum = combinedData.getXMin() - 0.5f
        xAxis.axisMaximum = combinedData.getXMax()+0.8f

        data = combinedData
        // 设置当前窗口显示的数据量
        setVisibleXRangeMaximum(10.toFloat())
        // The window shows between 8 and 10 slots, so longer series must be scrolled.
        setVisibleXRangeMinimum(8.toFloat())

        // Index 0 never scrolls; with "now" at 15 and labelCount 10 the view animates over 1000 ms
        // to x = 10.
        if (position > 0) {
            // 移动总量，使当前位置居中展示
            this.moveViewToAnimated(position - xAxis.labelCount / 2, 0f, null, 1000)
        }
    }

    /**
     * Plain setter; nothing is redrawn, so the value only takes effect when the base class next
     * calls getColumnWidth.
     */
    fun setColumnWidth(columnWidth: Float) {
        this.columnWidth = columnWidth
    }


    override fun getColumnWidth(): Float {
        return columnWidth
    }

    override fun getColumnIndex(): Int {
        return columnIndex
    }

    fun setColumnIndex(columnIndex: Int) {
        this.columnIndex = columnIndex
    }


    /**
     * After the first bind an empty dataset shows "no data" instead of the loading text, and the
     * reset marker drops the old model so stale tooltips can't appear.
     */
    override fun clear() {
        setNoDataText(context.getString(R.string.no_data))
        super.clear()
        marker.reset()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // True while a gesture is in progress, false once it ends or is cancelled; a null event
        // counts as in progress.
        val up = when(event?.action){
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_UP -> false
            else -> true
        }
        // While a gesture is in progress the parent is told not to intercept, so horizontal drags
        // pan the chart instead of scrolling the container.
        parent?.requestDisallowInterceptTouchEvent(up)

        return super.onTouchEvent(event)
    }




    /**
     * Marker响应数据处理
     */
    class LineMarkerView(context: Context) : ChartMarkerView(context, R.layout.chart_view_line_marker) {

        /**
         * Set only by update and cleared by reset; 0 and null mean no model is bound.
         */
        private var selectedTime: Long = 0L
        private var chartModel: AirportNormalRateModel.ChartModel? = null

        fun reset() {
            selectedTime = 0L
            chartModel = null
        }


        fun update(localTime: Long, chartModel: AirportNormalRateModel.ChartModel) {
            selectedTime = localTime
            this.chartModel = chartModel

            val tv_info = findViewById<TextView>(R.id.tv_info)!!
            // Room for up to 15 lines; the past branch of refreshContent writes at most 8.
            tv_info.maxLines = 15
        }

        override fun getOffset(): MPPointF {
            val chartWidth = chartView!!.width
            // Places the marker right of the point by 1/16 of the chart width (integer division,
            // e.g. 800 px gives 50) and one marker height above it.
            return MPPointF((chartWidth / 16).toFloat(), -height.toFloat())
        }

        override fun getOffsetRight(): MPPointF {
            val chartWidth = chartView!!.width
            // Mirror of getOffset: the marker's own width plus the same 1/16 gap shifts it to the
            // left of the point.
            return MPPointF((-width - chartWidth / 16).toFloat(), -height.toFloat())
        }

        override fun refreshContent(e: Entry?, h: Highlight?) {
            // Only bar entries carry an Int slot index; any other entry, or no bound model or
            // series, returns early and leaves the previous text.
            val xIndex = e?.data as? Int ?: return
            val cModel = chartModel ?: return
            val cSeries = cModel.series ?: return

            val info = StringBuffer()

            try {
                // 今日实时的，智能预测的数据
                if (cModel.x_axis!![xIndex] <= selectedTime) {
                    appendIntLine(info, context.getString(R.string.plan_flight), GeneralUtils.safeParseInteger(cSeries.plan!![xIndex]))
                    appendIntLine(info, context.getString(R.string.execute_flight), GeneralUtils.safeParseInteger(cSeries.actual!![xIndex]))
                    appendIntLine(info, context.getString(R.string.delay_1hour), GeneralUtils.safeParseInteger(cSeries.delay1!![xIndex]))
                    appendIntLine(info, context.getString(R.string.delay_12hour), GeneralUtils.safeParseInteger(cSeries.delay12!![xIndex]))
                    appendIntLine(info, context.getString(R.string.delay_24hour), GeneralUtils.safeParseInteger(cSeries.delay24!![xIndex]))
                    appendIntLine(info, context.getString(R.string.delay_4h), GeneralUtils.safeParseInteger(cSeries.delay4h!![xIndex]))
                    appendIntLine(info, context.getString(R.string.cancel), GeneralUtils.safeParseInteger(cSeries.cancel!![xIndex]))


                    val normalRate = GeneralUtils.safeParseFloat(cSeries.normal_rate!![xIndex])
                    val normalRateLabel = context.getString(R.string.normal_rate)
                    // Rounded with formatOneDecimal, then parsed back to a Float so
                    // appendFloatLine can filter negatives.
                    val normalRateValue = GeneralUtils.formatOneDecimal(normalRate).toFloat()
                    appendFloatLine(info, normalRateLabel, normalRateValue, "%")

                // 之后纯预计的数据
                } else {
                    appendIntLine(info, context.getString(R.string.plan_flight), GeneralUtils.safeParseInteger(cSeries.plan!![xIndex]))
                    appendIntLine(info, context.getString(R.string.estimate_execute), GeneralUtils.safeParseInteger(cSeries.actual!![xIndex]))
                    appendIntLine(info, context.getString(R.string.cancel), GeneralUtils.safeParseInteger(cSeries.cancel!![xIndex]))


                    val normalRate = GeneralUtils.safeParseFloat(cSeries.normal_rate!![xIndex])
                    val normalRateLabel = context.getString(R.string.estimate_normal_rate)
                    val normalRateValue = GeneralUtils.formatOneDecimal(normalRate).toFloat()
                    appendFloatLine(info, normalRateLabel, normalRateValue, "%")
                }

            } catch (ex: Exception) {
                // A null or too-short series list ends the lines here, but the text built so far
                // is still shown below.
                ex.printStackTrace()
            }

            val tv_info = findViewById<TextView>(R.id.tv_info)!!
            tv_info.text = info.toString()
           
            super.refreshContent(e, h)
        }

        /**
         * Negative values are dropped while zero is kept, so a 0% rate still appears.
         */
        private fun appendFloatLine(info: StringBuffer, label: String, value: Float, suffix: String?) {
            if (value < 0) {
                return
            }
            if (info.isNotEmpty()) {
                info.append("\n")
            }
            info.append(label).append(": ").append(value)
            suffix?.let { info.append(it) }
        }

        private fun appendIntLine(info: StringBuffer, label: String, value: Int) {
            // Zero and negative counts are skipped, so categories with no flights are left out; a
            // newline is added only between lines.
            if (value <= 0) {
                return
            }
            if (info.isNotEmpty()) {
                info.append("\n")
            }
            info.append(label).append(": ").append(value)
        }
    }

}
