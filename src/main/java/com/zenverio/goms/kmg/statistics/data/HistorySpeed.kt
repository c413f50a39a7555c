package com.zenverio.goms.kmg.statistics.data

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key "in" into _in, since in is a Kotlin keyword.
 */
data class HistorySpeed(@SerializedName("in") val _in: String?, val out: String?)
