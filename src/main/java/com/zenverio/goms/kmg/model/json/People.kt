/*
 * Mutable record of a person's department, name and phone details, with an upload flag that
 * defaults to false.
 */
package com.zenverio.goms.kmg.model.json

data class People(
        var department_id: Int?,
        var department_name: String?,
        var user_name: String?,
        var user_phone: String?,
        var user_tel: String?,
        var isUpload: Boolean = false
)
