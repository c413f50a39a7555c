/*
 * A serializable data record for a site: id, sname, updated time, and lon and lat as doubles.
 */
package com.zenverio.goms.travel.model

import java.io.Serializable

data  class SiteBO(
    val id: Int,
    val lon: Double,
    val sname: String,
    val updated: Long,
    val lat: Double
):Serializable
