/*
 * Bundles a title, a list of recent ModelSearchParams entries and a postion index.
 */
package com.zenverio.goms.kmg.flight.data

data class ModelSearchRecentHistory (
    var title: String,
    var historyList: ArrayList<ModelSearchParams>,
    var postion: Int
)
