/*
 * Maps a flight-list tab attribute code to its display label and to a list type; type is carried
 * alongside, but neither method reads it.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context

import com.zenverio.goms.kmg.R

data class FlightListTabSortModel(val attribute: Int, val type: Int) {

    fun getName(context: Context): String {
        // Codes outside 1–11, such as 0 or 12, keep this fallback label.
        var resId = R.string.no_data_2
        when (attribute) {
            1 -> resId = R.string.tab_all_in
            2 -> resId = R.string.tab_all_out
            3 -> resId = R.string.tab_processing
            11 -> resId = R.string.tab_exception_flight
            4 -> resId = R.string.tab_out_plan
            5 -> resId = R.string.tab_previous_fly
            6 -> resId = R.string.tab_in_plan
            7 -> resId = R.string.tab_in_arrive
            8 -> resId = R.string.tab_early_fly_out
            10 -> resId = R.string.tab_out_flied
            9 -> resId = R.string.tab_in_pause
        }
        return context.getString(resId)
    }


    companion object {
        /** 根据标签属性返回航班列表类型 */
        fun getType(attribute: Int): Int {
            return when (attribute) {
                // Codes 1, 2, 4, 8 and 10 give type 2; any code not listed, such as 6, falls
                // through to 0.
                1, 4, 10, 8, 2 -> 2
                3, 11 -> 3
                9, 5, 7 -> 1
                else -> 0
            }
        }
    }
}
