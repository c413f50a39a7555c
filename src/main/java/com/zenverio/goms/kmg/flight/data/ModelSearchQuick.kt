/*
 * Bundles a title, a list of quick search items and a postion index.
 */
package com.zenverio.goms.kmg.flight.data

data class ModelSearchQuick (
    var title: String,
    var historyList: ArrayList<ModelSearchQuickItem>,
    var postion:Int
)
