/*
 * Immutable popup option pairing a display name with an integer value and a selected flag.
 */
package com.zenverio.goms.kmg.model.json

data class PopupModel(
        val name: String,
        val value: Int,
        val selected: Boolean
)
