/*
 * Holds a single is_select flag, which is false when omitted.
 */
package com.zenverio.goms.kmg.model.json

data class FlightInputModel(val is_select: Boolean = false)
