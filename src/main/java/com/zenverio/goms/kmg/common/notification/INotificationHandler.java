package com.zenverio.goms.kmg.common.notification;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push handler chosen by PushReceiver from the push action.
 */
public interface INotificationHandler {

    void handle(Context context, String title, String content, JSONObject data) throws JSONException;
}
