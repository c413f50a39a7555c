/*
 * Immutable push-message payload: target user, app and platform, display text, notice time and
 * optional extras.
 */
package com.zenverio.goms.travel.model

data class TravelPushBO(val type: String,
                 val uid: Int,
                 val notice_time: Long,
                 val title: String,
                 val alert: String,
                 val appid: Int,
                 val platform: String,
                 val extras: Extras?)
