/*
 * Plain holder of an action string alongside two Int fields, oid and status.
 */
package com.zenverio.goms.travel.model

data class Extras(
        val action: String,
        val oid: Int,
        val status: Int
)
