/*
 * Serializable driver profile that keeps every field, order count and grade included, as a
 * non-null String.
 */
package com.zenverio.goms.travel.model

import java.io.Serializable

data class DriverBO(
        val order_count: String,
        val grade: String,
        val licence_plate: String,
        val truename: String,
        val mobile: String,
        val userphoto: String) : Serializable
