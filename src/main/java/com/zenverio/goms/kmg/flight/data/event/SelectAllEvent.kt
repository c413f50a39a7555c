/*
 * Defines a value-equal event that holds a mutable boolean select-all flag.
 */
package com.zenverio.goms.kmg.flight.data.event

data class SelectAllEvent(var isSelectAll: Boolean)
