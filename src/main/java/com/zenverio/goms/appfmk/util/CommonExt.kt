/*
 * Kotlin extension shortcuts that pass work on to GsonUtils, DateUtil, intents and the activity
 * system service.
 */
package com.zenverio.goms.appfmk.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zenverio.goms.appfmk.util.DateUtil
import com.zenverio.android.util.GsonUtils

fun <T> String.fromJson(clazz: Class<T>): T? {
	return GsonUtils.fromJson(this, clazz)
}

fun Long.formatTimestamp(format: String): String {
	// The receiver is taken as seconds and scaled to milliseconds before formatting, so 1700
	// becomes 1700000, while 0 is shown as "--" instead of a date.
	return if (this == 0L) "--" else DateUtil.format(format, this * 1000)
}

fun Any.toJson(): String {
	return GsonUtils.toJson(this)
}

fun <T> Context.startActivityOf(clazz: Class<T>) {
	this.startActivity(Intent(this, clazz))
}

fun Context.isServiceRunning(serviceName: String): Boolean {
	val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

	// At most 100 running services are scanned, each matched by its fully qualified class name.
	val runningServices = manager.getRunningServices(100)
	if (runningServices.isNotEmpty()) {
		for (serviceInfo in runningServices) {
			val componentName = serviceInfo.service
			if (componentName.className == serviceName) {
				return true
			}
		}
	}

	return false
}

fun Context.dialPhone(phone: String) {
	val intent = Intent(Intent.ACTION_DIAL)
	intent.data = Uri.parse("tel:$phone")
	startActivity(intent)
}
