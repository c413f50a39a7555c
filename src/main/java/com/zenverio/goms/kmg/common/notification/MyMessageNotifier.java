/*
 * Shows a notification, ignoring the push data, that opens ActivityExtractMoneyRecord with
 * ActivityMyMessage and its parents beneath it, on the default, non-VIP channel.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityExtractMoneyRecord;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageNotifier extends NotificationSender {

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        Intent intent = ActivityExtractMoneyRecord.newIntent(context);
        // addFlags keeps whatever flags newIntent set and adds FLAG_ACTIVITY_SINGLE_TOP.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The stack holds ActivityMyMessage and its parents, so back from the record screen leads
        // there.
        stackBuilder.addNextIntentWithParentStack(new Intent(context, ActivityMyMessage.class));
        stackBuilder.addNextIntent(intent);

        // The stack builder takes precedence, so the intent argument is not what a tap launches.
        showNotification(context, title, content, stackBuilder, intent);
    }
}
