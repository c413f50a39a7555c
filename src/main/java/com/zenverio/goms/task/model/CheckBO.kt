package com.zenverio.goms.task.model

/**
 * 值机状态
 */
data class CheckBO(

    val userId: String,
    //是否开始值机
    val checked: Boolean,
    //开始值机时间戳
    val lastCheckTime: Int

)
