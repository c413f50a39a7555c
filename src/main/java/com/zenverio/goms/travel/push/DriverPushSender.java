/*
 * Turns a driver push into a notification and a local broadcast. It reads the integers oid and
 * status from the payload and builds a DriverTravelActivity intent with a main-screen intent
 * beneath it. The notification either reopens the live activity or rebuilds that back stack. A
 * null context or payload does nothing, and a missing integer throws JSONException before anything
 * is shown.
 */
package com.zenverio.goms.travel.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.appfmk.util.NotificationHelper;
import com.zenverio.goms.travel.activity.DriverTravelActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class DriverPushSender {
    public final void dispatch(Context context, String title, String body, JSONObject payload)
            throws PackageManager.NameNotFoundException, JSONException {
        if (context != null) {
            if (payload != null) {
                int oid = payload.getInt("oid");
                int status = payload.getInt("status");
                Intent intentMain = new Intent("com.zenverio.goms.kmg.main");
                Intent intentDriver = DriverTravelActivity.newIntent(context, oid, true, true);
                // SINGLE_TOP hands the intent to an existing DriverTravelActivity at the top of
                // the task instead of stacking a second one.
                intentDriver.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntent(intentMain);
                stackBuilder.addNextIntent(intentDriver);

                // Reuse the running activity if it is alive, otherwise launch through the back stack
                if (DriverTravelActivity.isAlive) {
                    NotificationHelper.showNotification(context, title, body, null, intentDriver);
                } else {
                    NotificationHelper.showNotification(context, title, body, stackBuilder, null);
                }
                // The broadcast goes out in both branches, so listeners see the oid and status
                // whether or not the activity is alive.
                Intent intent = new Intent("push_grab");
                intent.putExtra("oid", oid);
                intent.putExtra("status", status);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}
