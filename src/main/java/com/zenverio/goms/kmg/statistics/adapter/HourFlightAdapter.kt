/*
 * Binds an hourly flight statistics item into a card that shows delay and cancel counts, a status
 * text and a two-series filled line chart. onBindViewHolder first applies the direction kept in
 * the binder to the model and calls initData, then fills the views, the marker and the chart from
 * that same model. Flipping the switch stores the chosen direction in the binder and rebinds the
 * item, so the chart is rebuilt for that direction. Each chart entry carries its list index as
 * data, so the marker can look up the matching time and counts. The special point uses a sentinel
 * index instead.
 */
package com.zenverio.goms.kmg.statistics.adapter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.goms.appfmk.view.TextSwitchButton
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.statistics.data.HourFlightModel
import com.zenverio.goms.kmg.statistics.view.FillLineChart
import com.zenverio.goms.kmg.util.GeneralUtils
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import kotlinx.android.synthetic.main.item_hour_flight.view.*
import me.drakeet.multitype.ItemViewBinder
import java.util.Calendar

class HourFlightAdapter : ItemViewBinder<HourFlightModel, HourFlightAdapter.ItemHolder>() {

    /**
     * Null until the user flips the switch. After that it holds isLeftSelected(), where left is
     * the side selected for outbound items, and it is applied to every item this binder binds.
     */
    private var inOrOut:Boolean? = null//进出港

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemHolder {
        val itemView = inflater.inflate(R.layout.item_hour_flight, parent, false)
        return ItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemHolder, item: HourFlightModel) {
        val itemView = holder.itemView
        val context = itemView.context
        // Set before initData so the stored direction is in place before the model is initialised.
        // While null, the model keeps its own direction.
        inOrOut?.let {  item.setInOrOut(it) }
        item.initData()
        if(item.isOutFlight()){
            holder.itemView.textSwitchButton.selectLeft()
        }else{
            holder.itemView.textSwitchButton.selectRight()
        }
        // The listener is replaced on every bind and captures this holder and item.
        // notifyItemChanged leads back into onBindViewHolder, which reapplies inOrOut and rebuilds
        // the chart.
        holder.itemView.textSwitchButton.setOnSwitchListener(object : TextSwitchButton.OnSwitchListener {
            override fun onSwitch() {
                inOrOut = holder.itemView.textSwitchButton.isLeftSelected()
                item.setInOrOut(inOrOut!!)
                adapter.notifyItemChanged(getPosition(holder))
            }
        })
        val tvCurrentDelay: TextView = holder.itemView.findViewById<TextView>(R.id.tvCurrentDelay)!!
        tvCurrentDelay.text = item.getDelayCount().toString()
        val tvCancel: TextView = holder.itemView.findViewById<TextView>(R.id.tvCancel)!!
        tvCancel.text = item.getCancelCount().toString()
        val tvTodaySituation: TextView = holder.itemView.findViewById<TextView>(R.id.tvTodaySituation)!!
        tvTodaySituation.text = GeneralUtils.getValueOrNoData(item.opinfo)
        val imgGreenLegend: ImageView = holder.itemView.findViewById<ImageView>(R.id.imgGreenLegend)!!
        imgGreenLegend.setColorFilter(context.resources.getColor(R.color.green_00c97c))
        val imgYellowLegend: ImageView = holder.itemView.findViewById<ImageView>(R.id.imgYellowLegend)!!
        imgYellowLegend.setColorFilter(context.resources.getColor(R.color.yellow_fda50c))
        val chart: FillLineChart = holder.itemView.findViewById<FillLineChart>(R.id.lineChart)!!
        // A new marker is made on each bind. Its lists must line up by index with the entries that
        // buildEntries creates from the same model.
        val markerView = HourMarkerView(context)
        markerView.setData(item.getTimes(), item.getTotalFlights(), item.getDelayFlights(), item.getSpicalPointModel())
        markerView.chartView = chart
        chart.marker = markerView
        setupChart(context, chart, item)
        chart.valueFormatter = XAxisFormatter(item, context)
        val explainLayout: LinearLayout = holder.itemView.findViewById<LinearLayout>(R.id.explainLayout)!!
        explainLayout.setOnClickListener(ExplainClickListener(context))
    }

    /**
     * Truncates the axis value to an int before asking the model for its label, e.g. 3.7 becomes
     * index 3.
     */
    class XAxisFormatter(private val model: HourFlightModel, private val context: Context): IAxisValueFormatter {

        override fun getFormattedValue(value: Float, axis: AxisBase?): String {
            return model.getXValueText(context, value.toInt())
        }
    }

    class ExplainClickListener(private val context: Context): View.OnClickListener {

        override fun onClick(v: View?) {
            AlertDialog.Builder(context)
                    .setMessage(R.string.hour_flight_explain)
                    .setNegativeButton(R.string.i_know, null)
                    .show()
        }
    }

    class ItemHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * Popup shown for a highlighted entry. It formats a time range plus executed and delayed
     * counts from the lists given to setData.
     */
    class HourMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {

        private var times: List<Long>? = null//时刻,s
        private var totalFlights: List<Int>? = null//总架次
        private var delayFlights: List<Int>? = null//延误架次
        private var specialPoint:  HourFlightModel.TimeModel? = null

        /**
         * Keeps references only, with no copying. The info text is capped at four lines: the time
         * range line, the executed line and the delayed line.
         */
        fun setData(times: List<Long>?, totalFlights: List<Int>?, delayFlights: List<Int>?,
                    specialPoint: HourFlightModel.TimeModel?) {
            this.times = times
            this.totalFlights = totalFlights
            this.delayFlights = delayFlights
            this.specialPoint  = specialPoint

            val tv_info = findViewById<TextView>(R.id.tv_info)!!
            tv_info.maxLines = 4
        }

        override fun getOffset(): MPPointF {
            // Centres the marker horizontally and puts it above the touched point. For example, a
            // width of 200 and a height of 80 give an offset of (-100, -80).
            return MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }

        /**
         * Only entries whose data is an Int are handled. For any other entry the previous text
         * stays and super.refreshContent is not called. A non-special index must be valid for the
         * lists, and a null list gives "" to appendOrDash.
         */
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            val data = e?.data
            if(data != null && data is Int){
                val index = data
                val isSpecialPoint = index == HourFlightModel.SPECIAL_POINT_INDEX
                val totalFlightCount = if(isSpecialPoint) "${specialPoint?.actual}" else "${totalFlights?.get(index) ?: ""}"
                val delayFlightCount = if(isSpecialPoint) "${specialPoint?.delay}" else "${delayFlights?.get(index) ?: ""}"
                val time = if(isSpecialPoint) specialPoint?.time else times?.get(index)
                val sb = StringBuffer()
                sb.append(formatTimeRange(time, isSpecialPoint))
                        .append(context.getString(R.string.execution))
                        .append(": ")
                        .append(GeneralUtils.appendOrDash(totalFlightCount, context.getString(R.string.sortie_per_hour)))
                        .append("\n")
                        .append(context.getString(R.string.flight_status_4))
                        .append(": ")
                        .append(GeneralUtils.appendOrDash(delayFlightCount, context.getString(R.string.sortie_per_hour)))

                val tv_info = findViewById<TextView>(R.id.tv_info)!!
                tv_info.text = sb.toString()
                super.refreshContent(e, highlight)
            }
        }

        /**
         * The time is in seconds, so it is multiplied by 1000 for Calendar, and a null time gives
         * "". curHourOfDay is read before the calendar is moved back one hour, so for 14:25 the
         * special branch gives "13:25-14:25". Minutes are zero-padded but hours are not.
         */
        private fun formatTimeRange(time: Long?, isSpecialPoint: Boolean): CharSequence? {
            if(time == null) return ""
            var tail = ""
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time * 1000
            val curHourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
            calendar.add(Calendar.HOUR_OF_DAY, -1)
            val preHourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
            //预估
            if ((time * 1000) > System.currentTimeMillis()) {
                tail = context.getString(R.string.estimate)
            }
            val sb = StringBuffer()
            if (isSpecialPoint) {
                val minute = calendar.get(Calendar.MINUTE)
                val minuteStr2 = if (minute < 10) "0$minute" else "$minute"
                sb.append(preHourOfDay)
                        .append(":")
                        .append(minuteStr2)
                        .append("-")
                        .append(curHourOfDay)
                        .append(":")
                        .append(minuteStr2)
                        .append("\n")
            } else {
                sb.append(preHourOfDay)
                        .append(":00")
                        .append("-")
                        .append(preHourOfDay)
                        .append(":59")
                        .append(tail)
                        .append("\n")
            }
            return sb.toString()
        }
    }

    /**
     * Clears the chart and then appends the actual-count series in green and the delay-count
     * series in yellow, in that order. A series is skipped when buildEntries returns an empty
     * list. A missing special point is passed to the chart as x = -1.
     */
    private fun setupChart(context: Context, chart: FillLineChart, item: HourFlightModel) {
        chart.clear()
        val times = item.getTimes()

        val latestOpEntries = buildEntries(times, item, false)
        val xValueOfSpecialPoint = item.mXValueOfSpecialPoint ?: -1.0F
        if(latestOpEntries.isNotEmpty()) {
            val lineColor = context.resources.getColor(R.color.green_00c97c)
            val fillColor = lineColor
            val fillAlpha = 100
            val highlightEnabledColor = 33
            chart.appendData(latestOpEntries, xValueOfSpecialPoint, lineColor, fillColor, fillAlpha, highlightEnabledColor)
        }

        val originOpEntries = buildEntries(times, item, true)
        if(originOpEntries.isNotEmpty()) {
            val lineColor = context.resources.getColor(R.color.yellow_fda50c)
            val fillColor = lineColor
            val fillAlpha = 100
            val highlightEnabledColor = 33
            chart.appendData(originOpEntries, xValueOfSpecialPoint, lineColor, fillColor, fillAlpha, highlightEnabledColor)
        }

        val maxX: Float
        val minX: Float
        val labelCount: Int
        // Minimum and maximum are both 8, so the visible span is fixed at 8 x units with 8 labels,
        // and the rest of the day is reached by scrolling.
        maxX = 8F
        minX = 8F
        labelCount = 8

        //设置显示的X轴跨度
        chart.setVisibleXRangeMaximum(maxX)
        chart.setVisibleXRangeMinimum(minX)

        val xAxis = chart.xAxis
        xAxis.setLabelCount(labelCount)

        // The x value comes from the model's current-time calculation and is handed to the chart
        // after the data and range are set.
        val currentXValue = item.getXValueOfCurrentTime()
        chart.setCurrentXValue(currentXValue)
    }

    /**
     * With isOriginOp false it picks the actual counts, and with true the delay counts, for the
     * model's direction. Entry x and data are both the list index.
     */
    private fun buildEntries(times: MutableList<Long>?, item: HourFlightModel, isOriginOp: Boolean): ArrayList<Entry> {
        val list = ArrayList<Entry>()

        val dataList: ArrayList<Int>?
        if(item.isOutFlight()){
            dataList = if(isOriginOp)item.chart?.delay_out else item.chart?.actual_out
        }else{
            dataList = if(isOriginOp)item.chart?.delay_in else item.chart?.actual_in
        }
        if(dataList == null || times == null) return list
        val dataSize = dataList.size
        // Counts must match times one to one. A size mismatch yields no entries, so that series is
        // not drawn.
        if(dataSize != times.size) return list

        times.forEachIndexed { index, _ ->
            list.add(Entry(index.toFloat(), dataList[index].toFloat(), index))
        }

        // With no special point, the plain hourly entries are returned.
        val xValueOfSpecialPoint = item.mXValueOfSpecialPoint ?: return list
        if(list.isEmpty()) return list

        val spicalPointModel = item.getSpicalPointModel()
        val opNum = if(isOriginOp) spicalPointModel?.delay else spicalPointModel?.actual
        // A missing count is plotted as y = 0. The sentinel index makes the marker read
        // specialPoint instead of the lists.
        val entry = Entry(xValueOfSpecialPoint, opNum?.toFloat() ?: 0f, HourFlightModel.SPECIAL_POINT_INDEX)
        // Inserted right after the entry whose x is the truncated special x. For example, x = 5.5
        // goes in at position 6, between x = 5 and x = 6, so entries stay ordered by x. The
        // position must not exceed the list size.
        list.add(xValueOfSpecialPoint.toInt() + 1, entry)
        return list
    }
}
