/*
 * Static helpers over PackageManager: they turn the app icon into a Bitmap whatever its drawable
 * type. They also start an implicit action only when canHandleAction finds an activity for it that
 * accepts the default category.
 */
package com.zenverio.goms.appfmk.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

object AppHelper {

    /**
     * 获取应用程序icon
     */
    @JvmStatic
    fun getAppIcon(context: Context): Bitmap? {
        var pm: PackageManager? = context.packageManager
        var icon = pm?.getApplicationIcon(context.packageName)
        if (icon == null || icon is BitmapDrawable) return (icon as BitmapDrawable?)?.bitmap
        // Non-bitmap drawables are drawn onto a new ARGB_8888 bitmap. Each size is clamped to at
        // least 1 because drawables without an intrinsic size report -1, which createBitmap
        // rejects.
        val bitmap = Bitmap.createBitmap(
            icon.intrinsicWidth.coerceAtLeast(1),
            icon.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        icon.setBounds(0, 0, canvas.width, canvas.height)
        icon.draw(canvas)
        return bitmap
    }


    @JvmStatic
    fun canHandleAction(context: Context, action: String): Boolean {
        var pm = context.packageManager
        return pm.queryIntentActivities(
            Intent(action),
            PackageManager.MATCH_DEFAULT_ONLY
        ).size > 0
    }

    @JvmStatic
    fun launchAction(context: Context, action: String) {
        if (canHandleAction(context, action)) {
            context.startActivity(Intent(action))
        }
    }


}
