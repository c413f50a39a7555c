/*
 * Holds per-category notification setting lists and flattens them into a display list: a title
 * string first, then one NotificationLabelModel for each non-empty category. getItems decides
 * which categories appear, and getNotificationLabelModel resolves the localized name from a
 * private category key. The flight and VIP flight lists are merged into a single flight-dynamic
 * entry.
 */
package com.zenverio.goms.kmg.model.json

import android.content.Context

import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication

class NotificationSettingModel {
    /**
     * Null and empty lists are both treated as absent and produce no entry in getItems.
     */
    private var message: ArrayList<NotificationSettingItemModel>? = null
    private var flight: ArrayList<NotificationSettingItemModel>? = null
    private var vip_flight: ArrayList<NotificationSettingItemModel>? = null
    private var warning_notice: ArrayList<NotificationSettingItemModel>? = null
    private var maintain: ArrayList<NotificationSettingItemModel>? = null
    private var platform: ArrayList<NotificationSettingItemModel>? = null

    companion object {
        /**
         * 关闭
         */
        @Transient val SETTING_CLOSE = 0

        /**
         * 开启
         */
        @Transient var SETTING_OPEN = 1
            private set

        /**
         * Internal keys passed to getNotificationLabelModel to pick the category name and to flag
         * the flight entry.
         */
        @Transient private var flightDynamic = "flightDynamic"
        @Transient private var message_ = "message"
        @Transient private var warning_notice_ = "warning_notice"
        @Transient private var maintain_ = "maintain"
        @Transient private var platform_ = "platform"
    }

    fun getItems(): ArrayList<Any> {
        val items = ArrayList<Any>()
        // The title always comes first, so the list has at least one element even when every
        // category is empty.
        items.add(GOMSApplication.appContext.getString(R.string.setting_message_title))
        if (message != null && !message!!.isEmpty()) {
            items.add(getNotificationLabelModel(message_, message))
        }
        if (flight != null && !flight!!.isEmpty()) {
            // Both branches build the same entry, so it appears once when either flight or
            // vip_flight is non-empty, carrying both lists, one of them possibly null.
            items.add(getNotificationLabelModel(flightDynamic, null, flight, vip_flight))
        } else if (vip_flight != null && !vip_flight!!.isEmpty()) {
            items.add(getNotificationLabelModel(flightDynamic, null, flight, vip_flight))
        }
        if (warning_notice != null && !warning_notice!!.isEmpty()) {
            items.add(getNotificationLabelModel(warning_notice_, warning_notice))
        }
        if (maintain != null && !maintain!!.isEmpty()) {
            items.add(getNotificationLabelModel(maintain_, maintain))
        }
        if (platform != null && !platform!!.isEmpty()) {
            items.add(getNotificationLabelModel(platform_, platform))
        }
        return items
    }

    private fun getNotificationLabelModel(notificationType: String?, itemModel: ArrayList<NotificationSettingItemModel>? = null
                                          , flightModel: ArrayList<NotificationSettingItemModel>? = null, vipFlightModel: ArrayList<NotificationSettingItemModel>? = null): NotificationLabelModel {

        val context: Context = GOMSApplication.appContext
        var name = ""
        // An unknown key leaves name empty rather than failing.
        if (notificationType == message_) {
            name = context.getString(R.string.task_and_notification)
        } else if (notificationType == flightDynamic) {
            name = context.getString(R.string.flight_dynamic)
        } else if (notificationType == warning_notice_) {
            name = context.getString(R.string.warning_notice)
        } else if (notificationType == maintain_) {
            name = context.getString(R.string.maintenance_plan)
        } else if (notificationType == platform_) {
            name = context.getString(R.string.message_platform)
        }
        return NotificationLabelModel().apply {
            this.name = name
            this.items = itemModel
            this.normalFlightItems = flightModel
            this.vipFlightItems = vipFlightModel
            // Only the flight-dynamic entry is flagged, and only it fills normalFlightItems and
            // vipFlightItems; every other category fills items.
            isFlightSetting = notificationType == flightDynamic
        }
    }
}
