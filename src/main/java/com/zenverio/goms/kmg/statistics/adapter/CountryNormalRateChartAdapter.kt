/*
 * Binds a ChartModel into a list row. It tints two icons, draws up to three percentage series
 * (airport, domestic, international) against the timestamps in x_axis, and attaches a marker that
 * lists all three values for a highlighted point. setCurrentIndex stores a period index that
 * onBindViewHolder passes to DateRangeUtil to get the timestamp of the current period, so it
 * should be called before rows are bound. Each entry uses its array position as both x value and
 * data tag, and the axis formatter and the marker use that position to read back into x_axis and
 * the series lists.
 */
package com.zenverio.goms.kmg.statistics.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.framework.app.view.RateLineChart
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication
import com.zenverio.goms.kmg.statistics.data.CountryNormalRateModel.ChartModel
import com.zenverio.goms.kmg.statistics.helper.DateRangeUtil
import com.zenverio.goms.kmg.util.GeneralUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import me.drakeet.multitype.ItemViewBinder

class CountryNormalRateChartAdapter : ItemViewBinder<ChartModel, CountryNormalRateChartAdapter.ChartViewHolder>() {

    /**
     * Shared by every row this binder binds. The axis formatter reads it again when labels are
     * drawn, so a later change alters non-current labels of charts that are already bound.
     */
    private var currentIndex: Int = 0

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChartViewHolder {
        val root = inflater.inflate(R.layout.item_country_normal_rate_chart,
                parent, false)
        return ChartViewHolder(root)
    }

    /**
     * Nothing is rebound here; rows pick up the new value only when they are bound again.
     */
    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    /**
     * A series is skipped entirely if either list is null or empty. x is only checked for
     * presence, so one entry is made per y value whatever x's length. Example: y = [12.5, 13.0]
     * gives entries (0, 12.5, tag 0) and (1, 13.0, tag 1).
     */
    private fun setChartData(chart: RateLineChart, x: ArrayList<Long>?, y: ArrayList<Float>?, color: Int) {
        if (x == null || x.isEmpty()) return
        if (y == null || y.isEmpty()) return

        val entryList = arrayListOf<Entry>()
        y.forEachIndexed { index, f ->
            entryList.add(Entry(index.toFloat(), f, index))
        }
        chart.addDataSets(entryList, color)
    }

    /**
     * The chart is cleared first because a recycled holder can still carry the previous row's data
     * sets. Without hasData the row keeps only the cleared chart.
     */
    override fun onBindViewHolder(holder: ChartViewHolder, item: ChartModel) {
        val context = holder.itemView.context

        // 令图标着色
        val imgAirport = holder.itemView.findViewById<ImageView>(R.id.imgAirport)!!.apply {
            setColorFilter(context.resources.getColor(R.color.green_00c97c), PorterDuff.Mode.SRC_IN)
        }
        val imgIntervalAirline = holder.itemView.findViewById<ImageView>(R.id.imgIntervalAirline)!!.apply {
            setColorFilter(context.resources.getColor(R.color.yellow_fda50c), PorterDuff.Mode.SRC_IN)
        }

        // 设置图表数据
        holder.itemView.findViewById<RateLineChart>(R.id.lineChart)!!.also { line ->

            line.clear()

            if (item.hasData()) {
                // A new marker is made per bind so that it holds this item's lists for lookups by
                // the highlighted index.
                LineMarkerView(context).also { marker ->
                    marker.setValues(item.series?.airport, item.series?.domestic, item.series?.international)
                    marker.chartView = line
                    line.setMarkerView(marker)
                }

                // Timestamps are matched exactly. If none match, setCurrentXValue is never called;
                // if several match, the last one wins.
                val timestamp = DateRangeUtil.instance.startOfDayOrMonth(currentIndex)
                item.x_axis?.forEachIndexed { index, time ->
                    if (time == timestamp) {
                        line.setCurrentXValue(index.toFloat())
                    }
                }

                // 设置线数据
                setChartData(line, item.x_axis, item.series?.airport,
                        context.resources.getColor(R.color.green_00c97c))
                setChartData(line, item.x_axis, item.series?.domestic,
                        context.resources.getColor(R.color.yellow_fda50c))
                setChartData(line, item.x_axis, item.series?.international,
                        context.resources.getColor(R.color.blue_299aff))

                // 设置 Axis-X 自己的格式化的值
                line.xAxis.valueFormatter = object : IAxisValueFormatter {
                    override fun getFormattedValue(value: Float, axis: AxisBase): String {
                        // Positions outside x_axis, including negative ones, get an empty label.
                        // Example: with 7 timestamps, a value of 7.0 returns "".
                        if ((item.x_axis?.size ?: 0) > value.toInt() && value >= 0) {
                            val limit = item.x_axis!![value.toInt()]
                            // For the current period, all limit lines are removed before one is
                            // added at this value, so repeated formatting leaves a single vertical
                            // line there. The label becomes the "now" string.
                            return if (limit == timestamp) {
                                line.xAxis.removeAllLimitLines()
                                // 添加限制线（仅显示在当前的 X 值）
                                val limitLine = LimitLine(value).apply {
                                    lineWidth = 0.5f
                                    lineColor = GOMSApplication.appContext.resources.getColor(R.color.chart_limit_line)
                                }
                                line.xAxis.addLimitLine(limitLine)
                                context.getString(R.string.now)
                            } else {
                                DateRangeUtil.instance.formatPeriodLabel(context, limit, currentIndex)
                            }
                        }
                        return ""
                    }
                }
            }
        }
    }

    class LineMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {

        /**
         * Created on first use. A null lookup result is stored but looked up again on the next
         * call, since null reads as a miss.
         */
        private var viewCache: HashMap<Int, View?>? = null

        fun findCachedView(id: Int): View? {
            if (viewCache == null) viewCache = HashMap()
            var view: View? = viewCache!![id]
            if (view == null) {
                view = findViewById(id)
                viewCache!![id] = view
            }
            return view
        }

        private var airportValues: List<Float>? = null
        private var domesticValues: List<Float>? = null
        private var internationalValues: List<Float>? = null

        fun setValues(airportValues: List<Float>?, domesticValues: List<Float>?, internationalValues: List<Float>?) {
            this.airportValues = airportValues
            this.domesticValues = domesticValues
            this.internationalValues = internationalValues
            val info = findCachedView(R.id.tv_info) as TextView
            // Three lines fit the three series rows built in refreshContent.
            info.maxLines = 3
        }

        override fun getOffset(): MPPointF {
            // Centres the marker horizontally on the point and places its bottom edge at the
            // point.
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
        }

        // 值的 Tag 为 x 轴数组的索引
        override fun refreshContent(entry: Entry?, highlight: Highlight?) {
            // Entries without an Int tag return before super.refreshContent, so the marker is not
            // refreshed for them.
            if (entry?.data == null || entry.data !is Int) return
            val index = entry.data as Int
            // A series shorter than the highlighted index has no value there and is shown as 0.
            try {
                val info = StringBuffer()
                val airport = GeneralUtils.roundOneDecimal(airportValues?.getOrNull(index) ?: 0.0f).toString()
                val domestic = GeneralUtils.roundOneDecimal(domesticValues?.getOrNull(index) ?: 0.0f).toString()
                val international = GeneralUtils.roundOneDecimal(internationalValues?.getOrNull(index) ?: 0.0f).toString()
                info.append(context.getString(R.string.airdrom)).append(": ").append(airport).append("%\n")
                        .append(context.getString(R.string.`internal`)).append(": ").append(domestic).append("%\n")
                        .append(context.getString(R.string.international)).append(": ").append(international)
                        .append("%")
                val infoView = findCachedView(R.id.tv_info) as TextView
                infoView.text = info.toString()
            } catch (e: Exception) {
                // On failure the error is only printed and super still runs, so the marker shows
                // its previous text.
                e.printStackTrace()
            }
            super.refreshContent(entry, highlight)
        }
    }

    /**
     * Holds no view references; onBindViewHolder looks each view up by id on every bind.
     */
    class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
