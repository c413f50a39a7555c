/*
 * Immutable holder of one integer type, compared by value.
 */
package com.zenverio.goms.task.model

data class RadioSwitchEvent(val type: Int)
