/*
 * Holds out_density, in_density and hour_point as three lists of Long values.
 */
package com.zenverio.goms.kmg.statistics.data

data class TimeList(
    val out_density: List<Long>,
    val in_density: List<Long>,
    val hour_point: List<Long>
)
