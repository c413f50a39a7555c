/*
 * Carries one flight's number, date, time and departure and arrival codes.
 */
package com.zenverio.goms.kmg.statistics.data

data class In(val dep_code: String?,
              val flight_number: String?,
              val time: Long?,
              val flight_date: String?,
              val arr_code: String?)
