package com.zenverio.goms.appfmk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

object AppHelper {

    /**
     * 获取应用程序icon
     */
    @JvmStatic
    fun getAppIcon(context: Context): Bitmap? {
        // Returns null when the drawable is null; otherwise the icon's bitmap.
        var pm: PackageManager? = context.packageManager
        var icon = pm?.getApplicationIcon(context.packageName)
        return (icon as BitmapDrawable?)?.bitmap
    }


    @JvmStatic
    fun canHandleAction(context: Context, action: String): Boolean {
        var pm = context.packageManager
        // True when at least one activity accepts the action with the default category, matching
        // what startActivity requires.
        return pm.queryIntentActivities(
            Intent(action),
            PackageManager.MATCH_DEFAULT_ONLY
        ).size > 0
    }

    @JvmStatic
    fun launchAction(context: Context, action: String) {
        // Checking first skips the action silently instead of throwing ActivityNotFoundException.
        if (canHandleAction(context, action)) {
            context.startActivity(Intent(action))
        }
    }


}
