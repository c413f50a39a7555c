/*
 * Driver stats whose licence plate is nullable and mutable, with is_active as a mutable Int.
 */
package com.zenverio.goms.travel.model

data class Driver(
        val order_count: Int,
        val grade: Double,
        var licence_plate: String?,
        var is_active: Int
)
