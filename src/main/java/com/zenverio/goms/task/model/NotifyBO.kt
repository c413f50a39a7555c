package com.zenverio.goms.task.model

//通知model
data class NotifyBO(
    val lut: Long,
    val key: String?,                       //通知唯一key
    val content: String,                    //推送内容
    val assignTime: Long,                   //派单时间
    val tkey: String,                       //任务key
    val tot: String,                        //任务类型
    val type: String,                       //通知类型
    var typeText: String                    //类型文本
)
