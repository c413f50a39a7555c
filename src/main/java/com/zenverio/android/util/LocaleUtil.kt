/*
 * Reads parts of the device locale and keeps a stored offset between server and local clocks in
 * preferences. Server time is then estimated by adding that offset to the current time.
 */
package com.zenverio.android.util

import android.content.Context
import android.os.Build
import java.util.Locale

object LocaleUtil {

    @JvmStatic
    fun saveTimeInterval(context: Context, timeInterval: Long) {
        PreferenceHelper.putConfig(context, "srv_time_interval", timeInterval)
    }

    @JvmStatic
    fun getServerTimeMillis(context: Context): Long {
        // With no saved offset this is 0, giving plain local time; a stored -2000 gives local time
        // minus two seconds.
        return System.currentTimeMillis() +
                (PreferenceHelper.getConfig(context, "srv_time_interval", 0L) as Long)
    }


    @JvmStatic
    fun getCountry(context: Context): String {
        val locale = getLocale(context)
        return locale.country
    }

    @JvmStatic
    fun getLanguage(context: Context): String {
        val locale = getLocale(context)
        return locale.language
    }

    @JvmStatic
    fun getLocale(context: Context): Locale {
        // From API 24 the first entry of the configured locale list is used; older versions read
        // the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return context.resources.configuration.locales[0]
        return context.resources.configuration.locale
    }
}
