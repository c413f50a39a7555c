/*
 * Turns a push whose data carries an action into a notification that opens the matching screen.
 * handle picks the intent and the activity whose parent stack goes beneath it, then launchIntent
 * builds the back stack and shows the notification on the default, non-VIP channel. Null data and
 * unknown actions produce no notification.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.activity.ActivityGroup;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;
import com.zenverio.goms.kmg.activity.ActivityTaskDetail;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.service.ServiceBackground;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionNotifier extends NotificationSender {

    /**
     * Does nothing when no intent was built. The stack holds the declared parents of cls with the
     * intent on top, so back from the opened screen leads through those parents.
     */
    private void launchIntent(Context context, Intent intent,
                              String title, String content,
                              Class<?> cls) {
        if (intent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            stackBuilder.addParentStack(cls);
            stackBuilder.addNextIntent(intent);

            showNotification(context, title, content, stackBuilder, intent);
        }
    }

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {
        if (data == null) return;

        Intent intent = null;
        Class<?> clz = null;
        // optString returns an empty string for a missing action, which falls to the default case
        // and shows nothing.
        String action = data.optString("action");
        switch (action) {
            case "info_annoucement":
                intent = ActivityMyMessage.createIntentForType(context,
                        "info_annoucement");
                clz = ActivityMyMessage.class;
                break;
            case "info_feedback":
                // optInt gives 0 when info_id is missing.
                intent = ActivityTaskDetail.createIntent(context,
                        data.optInt("info_id"), null);
                clz = ActivityTaskDetail.class;
                break;
            case "flight_group":
                String groupId = data.optString("group_id");
                if (!TextUtils.isEmpty(groupId)) {
                    // A group id equal to the airport code, equal to the group held in
                    // ServiceBackground, or any other value each opens a different screen; an
                    // empty id opens ActivityGroup with 2 and an empty id.
                    if (groupId.equals(AppPreferences.getInstance().getAirportIata())) {
                        intent = ActivityGroup.createIntent(context,
                                5000, groupId);
                    } else if (groupId.equals(ServiceBackground.currentGroupId)) {
                        intent = ActivityGroup.createIntent(context,
                                1, groupId);
                    } else {
                        intent = ActivityFlightDetails.newGroupIntent(context, groupId, title,
                                true);
                        clz = ActivityFlightDetails.class;
                        // This break leaves the switch early so clz stays ActivityFlightDetails
                        // instead of being set to ActivityGroup below.
                        break;
                    }
                } else {
                    intent = ActivityGroup.createIntent(context, 2, "");
                }
                clz = ActivityGroup.class;
                break;
            default:
                return;
        }
        launchIntent(context, intent, title, content, clz);
    }
}
