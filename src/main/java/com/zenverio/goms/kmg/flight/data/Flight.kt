/*
 * Pairs a Long date, defaulting to 0, with a nullable list of Result entries.
 */
package com.zenverio.goms.kmg.flight.data

data class Flight(
    var date: Long = 0L,
    var list: ArrayList<Result>?
)
