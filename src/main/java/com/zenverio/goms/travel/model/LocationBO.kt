/*
 * Serializable timestamped latitude/longitude point tied to an oid.
 */
package com.zenverio.goms.travel.model

import java.io.Serializable

/**
 * id defaults to 0, but since it comes first, leaving it out requires passing the other fields by
 * name.
 */
data class LocationBO        (val id: Int = 0,
                              val oid: Int,
                              val longitude: Double,
                              val latitude: Double,
                              val time: Long) : Serializable
