/*
 * Defines a value-equal event that holds a mutable integer position.
 */
package com.zenverio.goms.kmg.flight.data.event

data class DisplaySortEvent(var position: Int)
