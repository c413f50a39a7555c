/*
 * Carries one runway weather snapshot as string readings plus optional per-runway chart entries,
 * and reports the fixed mode type "runway" to RunLiveBaseModel. getGridItems turns the seven
 * scalar readings into label/value pairs for display. It resolves most labels from string
 * resources through the Context, keeps QNH and QFE as literal labels, and passes every value
 * through Utils.dealString.
 */
package com.zenverio.goms.kmg.statistics.data

import android.content.Context

import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.util.Utils

data class RunwayModel(
    val qnh: String,
    val temp: String,
    val dew: String,
    val rh: String,
    val qfe: String,
    val rainfall: String,
    val visibe: String,
    val runway: ArrayList<ChartItemModel>?
) : RunLiveBaseModel() {
    // The mode type is fixed for this model; assignments are ignored.
    override fun getModeType() = "runway"
    override fun setModeType(value: String) {}

    /**
     * Every field is nullable, so chart code must handle missing l_ or r_ values and a null rvr
     * list.
     */
    data class ChartItemModel(
        val l_name: String?,
        val r_name: String?,
        val l_angle: String?,
        val r_angle: String?,
        val l_wind_angle: String?,
        val r_wind_angle: String?,
        val l_wind_speed: String?,
        val r_wind_speed: String?,
        val rvr: ArrayList<RvrModel>?
    )

    data class RvrModel(
        val p: String?,
        val unit: String?
    )

    data class GridItemModel(
        val name: String,
        val value: String
    )

    /**
     * Returns a new list of exactly seven entries in a fixed order: QNH, the neng_jian_du label
     * with visibe, temperature, dew, humidity, QFE, then precipitation; the nested runway list is
     * not included.
     */
    fun getGridItems(context: Context): ArrayList<GridItemModel> {
        val list = arrayListOf<GridItemModel>()
        list.add(
            GridItemModel(
                "QNH",
                Utils.dealString(qnh)
            )
        )
        list.add(
            GridItemModel(
                context.getString(R.string.neng_jian_du),
                Utils.dealString(visibe)
            )
        )
        list.add(
            GridItemModel(
                context.getString(R.string.temperature),
                Utils.dealString(temp)
            )
        )
        list.add(
            GridItemModel(
                context.getString(R.string.dew),
                Utils.dealString(dew)
            )
        )
        list.add(
            GridItemModel(
                context.getString(R.string.humidity),
                Utils.dealString(rh)
            )
        )
        list.add(
            GridItemModel(
                "QFE",
                Utils.dealString(qfe)
            )
        )
        list.add(
            GridItemModel(
                context.getString(R.string.precipitation),
                Utils.dealString(rainfall)
            )
        )
        return list
    }

}
