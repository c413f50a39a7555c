package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.kmg.activity.ActivityMain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pushes whose action no other handler knows. The notification opens the main screen.
 */
public class DefaultPushHandler extends NotificationSender {

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {
        Intent intent = ActivityMain.createIntent(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        showNotification(context, title, content, null, intent);
    }
}
