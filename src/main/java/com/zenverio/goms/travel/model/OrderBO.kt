/*
 * Holds one order as a data record whose generated equals and copy cover every field, and
 * Serializable lets Java object serialization write it.
 */
package com.zenverio.goms.travel.model

import java.io.Serializable

/**
 * Only the last four fields are var, so they can be reassigned after construction; f_lat, f_lon,
 * e_lat and e_lon are nullable strings.
 */
data class OrderBO(
    val uid: String,
    val active_time: Long?,
    val members: String,      //成员
    val grade: String,
    val sid: Int,
    val eid: Int,
    val s_from: String,
    val s_end: String,
    val f_lat: String?,
    val f_lon: String?,
    val e_lat: String?,
    val e_lon: String?,
    val status: Int,
    val did: String?,
    val updated: Long,
    val created: Long,
    val oid: Int,
    val remark: String?,
    val truename: String?,
    val drivername: String?,
    var userphoto: String?,
    var duserphoto: String?,
    var mobile: String?,
    var desc: String?
):Serializable
