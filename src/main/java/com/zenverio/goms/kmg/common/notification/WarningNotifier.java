/*
 * Turns a warning push into a notification that opens the detail screen for its action. handle
 * maps the action string to one of ten warning activities, and launchWarning opens that activity
 * above its declared parent stack, passing the action along as an extra, on the default, non-VIP
 * channel. Null data, or an action not in the list, including a missing one, shows nothing.
 */
package com.zenverio.goms.kmg.common.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.zenverio.goms.kmg.activity.WarningDetailsBoardingConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsBoardingMismatchActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsDataConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsDeparturesActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsFlightTypeConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsGuestReminderActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsLuggageConflictActivty;
import com.zenverio.goms.kmg.activity.WarningDetailsPositionConflictActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsSpecialAirportActivity;
import com.zenverio.goms.kmg.activity.WarningDetailsWeatherActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WarningNotifier extends NotificationSender {

    private void launchWarning(Context context, Class cls,
                               String title, String content, String action) {
        // The "action" extra tells the detail screen which warning was pushed; setFlags leaves
        // FLAG_ACTIVITY_SINGLE_TOP as the only flag.
        Intent intent = new Intent(context, cls);
        intent.putExtra("action", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack reads the parents declared for cls, so back from the detail screen leads
        // through them.
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(intent);

        showNotification(context, title, content, stackBuilder, intent);
    }

    @Override
    public void handle(Context context, String title, String content, JSONObject data)
            throws JSONException {
        if (data == null) {
            return;
        }
        Class cls = null;

        // optString yields an empty string when action is missing, which matches no case and
        // leaves cls null.
        String action = data.optString("action");
        switch (action) {
            case "parking_conflict":    // 机位冲突
                cls = WarningDetailsPositionConflictActivity.class;
                break;
            case "ftype_conflict":      // 机型冲突
                cls = WarningDetailsFlightTypeConflictActivity.class;
                break;
            case "gate_mispairing":     // 登机口不匹配
                cls = WarningDetailsBoardingMismatchActivity.class;
                break;
            case "gate_conflict":       // 登机口冲突
                cls = WarningDetailsBoardingConflictActivity.class;
                break;
            case "baggage_conflict":    // 行李冲突
                cls = WarningDetailsLuggageConflictActivty.class;
                break;
            case "weather_warning":     // 天气预警
                cls = WarningDetailsWeatherActivity.class;
                break;
            case "data_conflict":       // 数据冲突
                cls = WarningDetailsDataConflictActivity.class;
                break;
            case "departures_warning":  // 离港预警
                cls = WarningDetailsDeparturesActivity.class;
                break;
            case "boarding_warning":    // 旅客提醒
                cls = WarningDetailsGuestReminderActivity.class;
                break;
            case "airport_spacial":     // 特殊机场
                cls = WarningDetailsSpecialAirportActivity.class;
                break;
        }
        // unknown action: no detail screen to open
        if (cls == null) {
            return;
        }
        launchWarning(context, cls, title, content, action);
    }
}
