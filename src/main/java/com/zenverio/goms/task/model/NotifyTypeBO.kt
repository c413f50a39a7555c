package com.zenverio.goms.task.model

/**
 * 通知类型基础数据model
 */
data class NotifyTypeBO(
    val lut: Long,
    val nameCn: String,//通知类型中文名称
    val key: String?,//通知类型唯一key
    val nameCnShort: String//通知类型中文简称
)
