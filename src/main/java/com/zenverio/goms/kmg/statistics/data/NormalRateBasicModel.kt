/*
 * Holds status, date_type and an optional start/end time range as longs.
 */
package com.zenverio.goms.kmg.statistics.data

/** 航班正常率 */
data class NormalRateBasicModel(val status: Int, val time: TimeModel?, val date_type: Int) {
    data class TimeModel(val start: Long, val end: Long)
}
