package com.zenverio.goms.task.model

/**
 * 任务状态页签：state 为该页对应的状态，nextStateText 为页上显示的文字
 */
data class TaskState(val state: Int, val nextStateText: String)
