/*
 * Holds one time-sort option, a field key plus a direction, and builds its localized label.
 * selected is a mutable flag declared in the body, so it is left out of equals and hashCode.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context

import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.util.GeneralUtils

data class FlightListTimeSortModel(val name: String?, val sort: String?) {

    var selected: Boolean = false

    companion object {
        /**预计起飞时间*/
        const val ESTIMATE_DEPARTURE = "estimated_deptime"
        /**预计降落时间*/
        const val ESTIMATE_ARRIVAL = "estimated_arrtime"
        /**实际起飞时间*/
        const val ACTUAL_DEPARTURE = "actual_deptime"
        /**实际降落时间*/
        const val ACTUAL_ARRIVAL = "actual_arrtime"
        /**计划起飞时间*/
        const val SCHEDULE_DEPARTURE = "scheduled_deptime"
        /**计划降落时间*/
        const val SCHEDULE_ARRIVAL = "scheduled_arrtime"

        /**无排序*/
        const val TYPE_NONE = 0
        /**升序*/
        const val TYPE_ASC = 1
        /**降序*/
        const val TYPE_DESC = 2
    }

    fun getNameText(context: Context, type: Int): String {

        // Stays null for any key other than the six time-field constants, which sends the label to
        // the fallback branch.
        var resId: Int? = null

        when (name) {
            ESTIMATE_DEPARTURE -> resId = R.string.by_estimated_departure_time
            SCHEDULE_DEPARTURE -> resId = R.string.by_scheduled_departure_time
            ACTUAL_DEPARTURE -> resId = R.string.by_actual_departure_time
            ESTIMATE_ARRIVAL -> resId = R.string.by_estimated_arrival_time
            SCHEDULE_ARRIVAL -> resId = R.string.by_scheduled_arrival_time
            ACTUAL_ARRIVAL -> resId = R.string.by_actual_arrival_time
        }

        // Any sort other than "asc", including null, picks the descending text.
        val sortText = context.getString(if (sort == "asc") R.string.asc else R.string.desc)

        return if (resId != null && sort != null) {
            context.getString(resId) + sortText
        } else {
            // When isEmptyString accepts name, the default label is used; otherwise, for example,
            // name "gate" with sort "asc" gives the "by" text, then "GATE", then the ascending
            // text.
            if (GeneralUtils.isEmptyString(name)) context.getString(R.string.default_sort)
            else context.getString(R.string.by) + name?.uppercase().orEmpty() + sortText
        }
    }
}
