/*
 * Shows a notification that opens ActivityFlightDynamic above its declared parent stack, on the
 * VIP channel when the push data has an is_vip of 1 and on the default channel otherwise.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityFlightDynamic;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightDynamicNotifier extends NotificationSender {

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {

        // Null data or a missing is_vip leaves 0, so the notification is non-VIP; only exactly 1
        // selects the VIP channel.
        int isVip = 0;
        if (data != null) {
            isVip = data.optInt("is_vip");
        }

        Intent intent = new Intent(context, ActivityFlightDynamic.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityFlightDynamic.class);
        stackBuilder.addNextIntent(intent);

        showNotification(context, title, content, stackBuilder, intent, isVip == 1);
    }
}
