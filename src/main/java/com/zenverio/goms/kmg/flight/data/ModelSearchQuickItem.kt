/*
 * Describes one quick search entry by its Int id, its Int view and a name.
 */
package com.zenverio.goms.kmg.flight.data

data class ModelSearchQuickItem(
    var id:Int,
    var view:Int,
    var name: String
)
