/*
 * A serializable data record pairing an OrderBO with track strings, a DriverBO and is_evaluated.
 */
package com.zenverio.goms.travel.model

import java.io.Serializable

data class OrderDetailBO(
    val order: OrderBO,
    val track: List<String>,
    val driver: DriverBO,
    val is_evaluated: Int

):Serializable
