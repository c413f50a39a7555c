/*
 * Sends a message string through LocalBroadcastManager under a fixed action, with the text in the
 * "msg" extra, so only receivers in this process registered for that action get it. sendMapMessage
 * turns a map into JSON with GsonUtils and then takes the same path.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Map;

import com.zenverio.android.util.GsonUtils;

public final class MessageBroadcaster {
    /**
     * Holds no state; every method is static and works without it.
     */
    public static final MessageBroadcaster INSTANCE;

    public static final void sendMessage(Context context, String jsonStr) {
        Intent intent = new Intent();
        intent.setAction("com.zenverio.goms.kmg.socket.send.msg");
        intent.putExtra("msg", jsonStr);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static final void sendMapMessage(Context context, Map<String, ? extends Object> map) {
        // Gson writes the map's entries as JSON object members, and whatever string it produces is
        // sent unchanged.
        String json = GsonUtils.toJson(map);
        sendMessage(context, json);
    }

    private MessageBroadcaster() {
    }

    static {
        INSTANCE = new MessageBroadcaster();
    }
}
