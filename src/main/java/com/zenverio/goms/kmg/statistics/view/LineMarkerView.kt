/*
 * Chart marker that shows the arrival and departure normal rates for a highlighted point. Each
 * Entry carries an Int in its data field, which indexes the inData and outData lists supplied
 * beforehand through the setters. refreshContent formats both y values to one decimal, writes the
 * two-line text, then lets MarkerView re-layout. getOffset places the marker above the point.
 */
package com.zenverio.goms.kmg.statistics.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.util.Utils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

open class LineMarkerView(context: Context) : MarkerView(context, R.layout.chart_view_line_marker) {

    private var inData: List<Entry>? = null
    private var outData: List<Entry>? = null
    private var viewCache: HashMap<Int, View?>? = null

    fun clearData() {
        inData = null
        outData = null
    }

    fun setIndata(inData: List<Entry>?) {
        this.inData = inData
    }

    fun setOutData(outData: List<Entry>?) {
        this.outData = outData
    }

    override fun getOffset(): MPPointF {
        // Shifts left by half the width and up by the full height, so the marker's bottom center
        // sits on the point; e.g. a 200x80 marker gives (-100, -80).
        return MPPointF(-(width / 2).toFloat(), -(height.toFloat()))
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Entries without an Int payload return early, skipping both the text update and
        // super.refreshContent.
        val index = e?.data as? Int ?: return
        // An unset list shows 0.0; when a list is set, the index must lie inside it or get throws.
        val inDelay = Utils.formatOneDecimal(inData?.get(index)?.y ?: 0f)
        val outDelay = Utils.formatOneDecimal(outData?.get(index)?.y ?: 0f)
        val info = "${context.getString(R.string.the_normal_rate_of_arrival)} $inDelay%\n" +
                "${context.getString(R.string.the_normal_rate_of_departure)} $outDelay%"
        val tvInfo = findViewCached(R.id.tv_info) as TextView
        tvInfo.text = info
        super.refreshContent(e, highlight)
    }

    /**
     * Looks up ids inside the marker's own inflated layout and caches each result, including
     * nulls, which are retried on the next call.
     */
    open fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var target: View? = cache[id]
        if (target == null) {
            target = findViewById(id)
            cache[id] = target
        }
        return target
    }
}
