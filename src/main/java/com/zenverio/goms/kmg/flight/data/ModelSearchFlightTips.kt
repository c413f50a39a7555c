/*
 * Wraps a single non-null tips string as a search display model.
 */
package com.zenverio.goms.kmg.flight.data

data class ModelSearchFlightTips(
    var tips: String
)
