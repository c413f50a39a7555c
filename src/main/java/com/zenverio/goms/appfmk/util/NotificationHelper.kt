/*
 * Posts one high-priority notification whose body is a custom RemoteViews layout with the title,
 * the content, the current HH:mm time and the app icon. The same text is also set on the standard
 * fields and on the big-text style. A tap opens the back stack from stackBuilder if one is given,
 * otherwise the plain intent, and then dismisses the notification.
 */
package com.zenverio.goms.appfmk.util

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.zenverio.goms.appfmk.R

object NotificationHelper {

    @JvmStatic
    fun showNotification(
        context: Context,
        title: String?,
        content: String?,
        stackBuilder: TaskStackBuilder?,
        intent: Intent?
    ) {

        val notifyBuilder = NotificationCompat.Builder(context)
        notifyBuilder.setSound(
            Uri.parse("android.resource://" + context.packageName + "/raw/sound")
        )
        notifyBuilder.setContentTitle(title)
        notifyBuilder.setContentText(content)
        notifyBuilder.setSmallIcon(R.mipmap.fmk_ic_launcher_small)
        notifyBuilder.setPriority(Notification.PRIORITY_MAX)
        val icon = AppHelper.getAppIcon(context)
        notifyBuilder.setLargeIcon(icon)


        notifyBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(content))

        var view = RemoteViews(context.packageName, R.layout.fmk_view_notify)
        view.setTextViewText(R.id.tv_title, title)
        view.setTextViewText(R.id.tv_content, content)
        view.setTextViewText(R.id.tv_time, DateUtil.formatDate("HH:mm", System.currentTimeMillis()))
        view.setImageViewBitmap(R.id.image_icon, AppHelper.getAppIcon(context))
        notifyBuilder.setContent(view)

        var pendingIntent: PendingIntent? = null
        if (stackBuilder != null) {
            // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same
            // PendingIntent slot, so its extras are overwritten by the newest target.
            pendingIntent = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT)
            notifyBuilder.setContentIntent(pendingIntent)
        } else if (intent != null) {
            pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            notifyBuilder.setContentIntent(pendingIntent)
        }

        notifyBuilder.setAutoCancel(true)

        val notification = notifyBuilder.build()

        val notificationManagerCompat = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        // Because the id is fixed at 1, each call replaces the notification posted by the previous
        // call instead of adding another.
        notificationManagerCompat.notify(1, notification)
    }
}
