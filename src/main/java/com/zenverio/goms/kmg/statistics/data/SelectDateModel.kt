package com.zenverio.goms.kmg.statistics.data

/**
 * 开始和结束时间
 */
data class SelectDateModel(val dateType: Int, val startTime: Long, val endTime: Long)
