/*
 * Base for the push handlers: each subclass's handle builds the intent or back stack for its
 * screen and calls showNotification, which picks a channel, builds the notification and posts it.
 * The three channel ids map to their sound resources in channelSounds, which also serves as the
 * set of known channels. On Android O and later the channels are recreated whenever a sender is
 * constructed and each channel supplies the sound; on older versions the sound is set on every
 * notification. The boolean overload sends VIP to the VIP channel and everything else, including
 * the five-argument overload, to the acdm channel.
 */
package com.zenverio.goms.kmg.common.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationSender implements INotificationHandler {

    protected final String acdmChannelId = "zenverio_acdm_notification";
    protected final String vipChannelId = "zenverio_vip_notification";
    protected final String taskChannelId = "zenverio_task_notification";

    /**
     * These URIs are built when the class first loads, so GOMSApplication.appContext must already
     * be set by then.
     */
    private static final Uri acdmSound =
            Uri.parse("android.resource://" + GOMSApplication.appContext.getPackageName() + "/" + R.raw.zenverio_acdm_notification);
    private static final Uri vipSound =
            Uri.parse("android.resource://" + GOMSApplication.appContext.getPackageName() + "/" + R.raw.zenverio_vip_notification);

    /**
     * Held per instance; its keys are the channel ids that resolveChannel accepts.
     */
    private Map<String, Uri> channelSounds = new HashMap<>();

    public NotificationSender() {
        channelSounds.put(acdmChannelId, acdmSound);
        channelSounds.put(vipChannelId, vipSound);
        channelSounds.put(taskChannelId,
                Uri.parse("android.resource://" + GOMSApplication.appContext.getPackageName() + "/" + R.raw.zenverio_task_notification));

        // Runs on every construction, so each new sender deletes and recreates all three channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(ZenverioApplication.getAppContext());
        }
    }

    /**
     * Unknown or null channel ids fall back to the acdm channel, so a notification always has a
     * channel and a sound.
     */
    private String resolveChannel(String channelId) {
        return channelSounds.containsKey(channelId) ? channelId : acdmChannelId;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannels(Context context) {
        // create android channel
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        for (String id : channelSounds.keySet()) {
            NotificationChannel mChannel = new NotificationChannel(
                    id, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT); // The user-visible name of the channel.

            mChannel.setShowBadge(true);
            mChannel.enableVibration(true);

            mChannel.setSound(channelSounds.get(id), null);
            // Android keeps a channel's sound fixed once the channel exists, so deleting it first
            // lets the sound set here take effect.
            notificationManager.deleteNotificationChannel(id); // delete it if it exists
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    protected void showNotification(Context context, String title, String content,
                                    TaskStackBuilder stackBuilder, Intent intent) {
        showNotification(context, title, content, stackBuilder, intent, false);
    }

    protected void showNotification(Context context, String title, String content,
                                    TaskStackBuilder stackBuilder, Intent intent, String cid) {

        String channelId = resolveChannel(cid);

        NotificationCompat.Builder builder = null;
        // From O on the sound comes from the channel; before O there are no channels, so the
        // resolved channel's sound is set on the notification itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context, channelId)
                    .setPriority(Notification.PRIORITY_HIGH);
        } else {
            builder = new NotificationCompat.Builder(context);
            builder.setSound(channelSounds.get(channelId));
        }

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(R.mipmap.fmk_ic_launcher_small);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setLargeIcon(BitmapFactory.decodeResource(GOMSApplication.appContext.getResources(), R.mipmap.ic_launcher));
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        builder.setStyle(bigTextStyle);

        RemoteViews rv = new RemoteViews(GOMSApplication.appContext.getPackageName(), R.layout.fmk_view_notify);
        rv.setTextViewText(R.id.tv_title, title);
        rv.setTextViewText(R.id.tv_content, content);
        rv.setTextViewText(R.id.tv_time, DateUtil.formatDate("HH:mm", System.currentTimeMillis()));
        rv.setImageViewResource(R.id.image_icon, R.mipmap.ic_launcher);
        // The custom layout shows title, content, the current time as HH:mm and the app icon in
        // place of the standard notification view.
        builder.setContent(rv);

        PendingIntent resultPendingIntent;
        // A stack builder wins over a plain intent; with neither, the notification has no click
        // action.
        if (stackBuilder != null) {
            // Each pending intent gets a fresh request code, so FLAG_UPDATE_CURRENT cannot
            // overwrite the extras of an earlier notification's pending intent for the same
            // screen.
            resultPendingIntent = stackBuilder.getPendingIntent(AppPreferences.getInstance().nextUniqueNumber(),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        } else if (intent != null) {
            resultPendingIntent = PendingIntent.getActivity(
                    context, AppPreferences.getInstance().nextUniqueNumber(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        }
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh id per notification keeps earlier ones on screen instead of replacing them;
        // auto-cancel removes each one when tapped.
        manager.notify(AppPreferences.getInstance().nextUniqueNumber(), notification);
    }

    protected void showNotification(Context context, String title, String content,
                                    TaskStackBuilder stackBuilder, Intent intent,
                                    boolean isVip) {

        // These literals are the same strings as vipChannelId and acdmChannelId.
        String channelId = isVip ? "zenverio_vip_notification" : "zenverio_acdm_notification";

        showNotification(context, title, content, stackBuilder, intent, channelId);
    }

    public abstract void handle(Context context, String title, String content, JSONObject data) throws JSONException;
}
