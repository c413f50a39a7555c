package com.zenverio.goms.kmg.flight.data

/**
 * Groups nullable Result row lists (all, next, now), a now_title and a list of Flight entries.
 */
data class ListBean(
    var all: ArrayList<ArrayList<Result>>?,
    var next: ArrayList<ArrayList<Result>>?,
    var now: ArrayList<ArrayList<Result>>?,
    var now_title: String?,
    var flights: ArrayList<Flight>?
)
