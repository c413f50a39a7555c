/*
 * Wraps a single non-null title string as a search display model.
 */
package com.zenverio.goms.kmg.flight.data

data class ModelSearchFlightTitle(
    var title: String
)
