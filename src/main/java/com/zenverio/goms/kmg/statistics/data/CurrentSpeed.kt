/*
 * Holds in and out speed strings; Gson fills _in from JSON key "in".
 */
package com.zenverio.goms.kmg.statistics.data

import com.google.gson.annotations.SerializedName

data class CurrentSpeed(
    @SerializedName("in")
    val _in: String?,
    val out: String?)
