/*
 * Shows a notification, regardless of the push data, that opens ActivityMaintenancePlan above its
 * declared parent stack on the default, non-VIP channel.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityMaintenancePlan;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenancePlanNotifier extends NotificationSender {

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {
        Intent intent = new Intent(context, ActivityMaintenancePlan.class);
        // setFlags replaces any other flags on the intent with FLAG_ACTIVITY_SINGLE_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ActivityMaintenancePlan.class);
        stackBuilder.addNextIntent(intent);

        showNotification(context, title, content, stackBuilder, intent);
    }
}
