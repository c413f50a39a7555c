/*
 * Same flow as the driver sender, except that the last newIntent flag is false and the local
 * broadcast uses the "taxi" action. oid and status come from the payload, and a
 * DriverTravelActivity intent sits above the main-screen intent. The notification reopens the live
 * activity or rebuilds the back stack, and the ids are then broadcast. A null context or payload
 * is ignored, and a missing integer throws JSONException.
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

public final class TaxiPushSender {
    public final void dispatch(Context context, String title, String body, JSONObject payload)
            throws PackageManager.NameNotFoundException, JSONException {
        if (context != null) {
            if (payload != null) {
                int oid = payload.getInt("oid");
                int status = payload.getInt("status");

                Intent intentMain = new Intent("com.zenverio.goms.kmg.main");

                Intent intentDriver = DriverTravelActivity.newIntent(context, oid, true, false);
                // Reuses a DriverTravelActivity already at the top of the task rather than
                // starting another copy.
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
                // Sent after the notification in both branches, carrying the oid and status read
                // at the start.
                Intent intent = new Intent("taxi");
                intent.putExtra("oid", oid);
                intent.putExtra("status", status);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}
