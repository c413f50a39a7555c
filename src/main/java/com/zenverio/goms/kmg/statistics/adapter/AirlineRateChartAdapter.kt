/*
 * Binds a ChartModel into a RecyclerView row that draws a RateLineChart of percentage values, with
 * an optional switch label that opens a popup for choosing type 1 or 2. Every bind rebuilds the
 * chart through bindChart, which attaches a marker view and an x-axis formatter. Both read the
 * model's x_axis and y_axis lists through the entry's index. A popup pick stores the value in
 * selectedType, reports it to the listener and asks the adapter to rebind the item, and that
 * rebind relabels the switch from selectedType.
 */
package com.zenverio.goms.kmg.statistics.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.framework.app.view.RateLineChart
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.common.adapter.PopupAdapter
import com.zenverio.goms.kmg.common.popup.ModelListPopup
import com.zenverio.goms.kmg.model.json.PopupModel
import com.zenverio.goms.kmg.statistics.data.AirlineNormalRateModel.ChartModel
import com.zenverio.goms.kmg.util.GeneralUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import me.drakeet.multitype.ItemViewBinder

/**
 * 航司正常率
 */
class AirlineRateChartAdapter : ItemViewBinder<ChartModel, AirlineRateChartAdapter.ChartViewHolder>() {

    /**
     * Receives the chosen popup value after selectedType is updated; when null, a selection only
     * changes local state.
     */
    private var listener: OnTypeSelectedListener? = null
    // 1 = all airlines, 2 = base airlines
    private var selectedType = 1
    /**
     * Read on every bind, so a change affects only rows bound afterwards.
     */
    private var showSwitch = true
    private var rowLimit = 0

    fun setShowSwitch(show: Boolean) {
        this.showSwitch = show
    }

    fun setListener(listener: OnTypeSelectedListener) {
        this.listener = listener
    }

    fun setRowLimit(rowLimit: Int) {
        this.rowLimit = rowLimit
    }

    fun setSelectedType(type: Int) {
        this.selectedType = type
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChartViewHolder {
        return ChartViewHolder(inflater.inflate(R.layout.item_airline_normal_rate_chart, parent, false))
    }

    override fun onBindViewHolder(holder: ChartViewHolder, model: ChartModel) {
        val ctx = holder.itemView.context!!
        val lineChart = holder.itemView.findViewById<RateLineChart>(R.id.lineChart)!!
        bindChart(ctx, lineChart, model)
        // A hidden switch keeps any click listener from an earlier bind of this recycled view, but
        // being GONE it cannot be clicked.
        holder.itemView.findViewById<TextView>(R.id.tvSwitch)!!.visibility = if (showSwitch) View.VISIBLE else View.GONE
        if (showSwitch) {
            holder.itemView.findViewById<TextView>(R.id.tvSwitch)!!.text = ctx.getString(if (selectedType == 1) R.string.all_airline else R.string.base_airline)
            holder.itemView.findViewById<TextView>(R.id.tvSwitch)!!.setOnClickListener {
                showAirlineMenu(holder, holder.itemView.findViewById<View>(R.id.tvSwitch)!!)
            }
        }
    }

    /**
     * The marker is replaced before the empty check, so a recycled row never keeps marker data
     * from a previous model.
     */
    private fun bindChart(ctx: Context, lineChart: RateLineChart, m: ChartModel) {
        // 设置 MARKER
        val markerView = ChartMarkerView(ctx)
        markerView.setData(m.x_axis, m.y_axis)
        lineChart.markerView = markerView

        lineChart.clear()

        // With no labels or no values the chart stays cleared, which also prevents a negative
        // currentXValue.
        if ((m.x_axis == null || m.x_axis.isEmpty()) || (m.y_axis == null || m.y_axis.isEmpty())) {
            return
        }
        // Marks the last point as current, for example 5 labels give 4.0.
        lineChart.currentXValue = (m.x_axis.size - 1).toFloat()

        val entries = ArrayList<Entry>()
        lineChart.xAxis.valueFormatter = ChartXAxisFormatter(m)
        // Each entry uses the index as its x value and also as its data, which ChartMarkerView and
        // ChartXAxisFormatter use to find the label. A null y becomes 0.
        for ((i, data) in m.x_axis.withIndex()) {
            val ey = m.y_axis[i] ?: 0f
            entries.add(Entry(i.toFloat(), ey, i))
        }
        lineChart.addDataSets(entries, ctx.resources.getColor(R.color.green_00c97c))
    }


    /**
     * Exactly one option is marked selected when selectedType is 1 or 2; any other value marks
     * neither.
     */
    private fun buildPopupModels(ctx: Context): ArrayList<PopupModel> {
        val models = ArrayList<PopupModel>()
        models.add(PopupModel(ctx.getString(R.string.all_airline), 1, selectedType == 1))
        models.add(PopupModel(ctx.getString(R.string.base_airline), 2, selectedType == 2))
        return models
    }

    /**
     * The position is looked up when the user selects, not when the menu opens, so it follows any
     * moves of the row in between.
     */
    private fun showAirlineMenu(holder: ChartViewHolder, view: View) {
        val ctx = holder.itemView.context
        val listener = object : PopupAdapter.PopupSelectListener {
            override fun onSelect(item: PopupModel) {
                selectedType = item.value
                this@AirlineRateChartAdapter.listener?.onTypeSelected(item.value)
                // Triggers onBindViewHolder again, which relabels tvSwitch from the new
                // selectedType and rebuilds the chart.
                adapter.notifyItemChanged(getPosition(holder))
            }
        }
        ModelListPopup().show(holder.itemView.context, buildPopupModels(ctx), view, 5, listener)
    }

    class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnTypeSelectedListener {
        fun onTypeSelected(selectedType: Int)
    }

    /**
     * Marker that shows the highlighted point as "label: value%", positioned centred above the
     * point.
     */
    class ChartMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {
        private var xAxisLabels: List<String>? = null
        private var yValues: List<Float>? = null

        /**
         * Created lazily and memoising findViewById per id; an id missing from the marker layout
         * throws through the !!.
         */
        private var viewCache: HashMap<Int, View>? = null

        private fun findCachedView(@IdRes id: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var view = viewCache!![id]
            if (view == null) {
                view = findViewById<View>(id)!!
                viewCache!![id] = view
            }

            return view
        }

        /**
         * Keeps references to the lists rather than copies and limits the info text to two lines.
         */
        fun setData(xAxisLabels: List<String>?, yValues: List<Float>?) {
            this.xAxisLabels = xAxisLabels
            this.yValues = yValues
            (findCachedView(R.id.tv_info) as TextView).maxLines = 2
        }

        /**
         * Shifts the marker left by half its width and up by its full height, for example 100×40
         * gives (-50, -40).
         */
        override fun getOffset(): MPPointF {
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat())
        }

        @SuppressLint("SetTextI18n")
        override fun refreshContent(e: Entry?, highlight: Highlight?) {
            // Entries without Int data return early, skipping super.refreshContent, so the
            // previous text remains.
            if (e == null || e.data !is Int)
                return
            val index = e.data as Int
            // An index outside either list is caught and printed, which leaves the text unchanged
            // while super.refreshContent still runs.
            try {
                val xLabel = xAxisLabels?.get(index) ?: ""
                val yValue = yValues?.get(index) ?: 0f

                val v = GeneralUtils.roundOneDecimal(yValue)
                (findCachedView(R.id.tv_info) as TextView).text = "$xLabel: $v%"
            } catch (e: Exception) {
                e.printStackTrace()
            }

            super.refreshContent(e, highlight)
        }
    }
}
