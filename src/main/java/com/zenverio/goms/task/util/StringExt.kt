package com.zenverio.goms.task.util

/**
 * 空值显示为 --
 */
fun String?.getText(): String = if (isNullOrBlank()) "--" else this
