/*
 * Picks the backend base URL at first access from the session user's lowercased airport code. The
 * goms.api.url system property, with a slash appended, overrides it on every read.
 */
package com.zenverio.goms.task.enums

import com.zenverio.goms.appfmk.util.SessionManager

object ApiHostConfig {

    private val baseUrls = mapOf(
        "jhg" to "http://203.0.113.10:8082/",
        "zyi" to "http://203.0.113.20:3004/"
    )

    // 设置了后端地址（系统属性 goms.api.url）时以它为准
    var baseUrl: String? = null
        get() = System.getProperty("goms.api.url")?.let { "$it/" } ?: field
        private set

    init {
        val user = SessionManager.instance.getUser()
        val key = user?.airport_iata?.lowercase() ?: "jhg"
        // An unmapped airport code stores null.
        baseUrl = baseUrls[key]
    }
}
