/*
 * Carries one fnum string, which is empty when omitted.
 */
package com.zenverio.goms.kmg.model.json

data class FlightInfo(val fnum: String = "")
