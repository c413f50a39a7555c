/*
 * Mutable record of a task type's key, names and two extra fields.
 */
package com.zenverio.goms.task.model

data class TaskTypeBO(
    var _lut: Long,
    var name_en_short: String?,
    var name_cn: String?,
    var name_cn_short: String?,
    var name_en: String?,
    var key: String?,
    var _del: Boolean
)
