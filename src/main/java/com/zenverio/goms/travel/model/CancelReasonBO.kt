/*
 * Serializable value pairing a cancel reason's display title with its numeric id.
 */
package com.zenverio.goms.travel.model

import java.io.Serializable

data class CancelReasonBO(
        val title: String,
        val id: Int) : Serializable
