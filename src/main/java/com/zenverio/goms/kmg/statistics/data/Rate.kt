package com.zenverio.goms.kmg.statistics.data

import com.google.gson.annotations.SerializedName

/**
 *
 * 进出港速率
 */

data class Rate( @SerializedName("in") val _in: String?, val out: String?)
