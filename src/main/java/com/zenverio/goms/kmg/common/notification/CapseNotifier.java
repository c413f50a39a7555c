/*
 * Shows a notification on the default, non-VIP channel that opens CapseActivity above its declared
 * parent stack, whatever the push data holds.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.CapseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CapseNotifier extends NotificationSender {

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {
        Intent intent = CapseActivity.newIntent(context, true);
        // setFlags replaces any flags newIntent set, leaving only FLAG_ACTIVITY_SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CapseActivity.class);
        stackBuilder.addNextIntent(intent);
        // The intent argument can be null because showNotification uses the stack builder whenever
        // one is given.
        showNotification(context, title, content, stackBuilder, null);
    }
}
