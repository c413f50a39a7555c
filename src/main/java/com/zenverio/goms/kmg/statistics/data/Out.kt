/*
 * Holds nullable dep_code, arr_code, flight_number, flight_date and a Long time.
 */
package com.zenverio.goms.kmg.statistics.data

data class Out(
    val dep_code: String?,
    val flight_number: String?,
    val time: Long?,
    val flight_date: String?,
    val arr_code: String?)
