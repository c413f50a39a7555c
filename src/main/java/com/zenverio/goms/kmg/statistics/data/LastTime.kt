/*
 * Gson-mapped record: JSON field "in" binds to _in, beside title, key, out.
 */
package com.zenverio.goms.kmg.statistics.data

import com.google.gson.annotations.SerializedName

data class LastTime(
    @SerializedName("in") val _in: In?,
    val title: String?,
    val key: String?,
    val out: Out?)
