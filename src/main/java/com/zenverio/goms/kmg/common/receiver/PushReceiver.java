/*
 * Turns a JPush system broadcast into an in-app notification. onReceive hands the extras to
 * dispatchPush, which reads the title, message and JSON extra, drops pushes with neither a title
 * nor a message, and honours the user's notification switch for every action except "taxi". The
 * "action" field of the JSON then picks one INotificationHandler: the two type arrays map to the
 * warning and maintenance handlers, the switch maps the other known actions, and unmatched actions
 * fall back to DefaultPushHandler. Airport car pushes are not shown here but are re-broadcast
 * inside the app package.
 */
package com.zenverio.goms.kmg.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.config.SessionConfig;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.notification.ActionNotifier;
import com.zenverio.goms.kmg.common.notification.CapseNotifier;
import com.zenverio.goms.kmg.common.notification.DefaultPushHandler;
import com.zenverio.goms.kmg.common.notification.FlightDynamicNotifier;
import com.zenverio.goms.kmg.common.notification.INotificationHandler;
import com.zenverio.goms.kmg.common.notification.MainTaskNotifier;
import com.zenverio.goms.kmg.common.notification.MaintenancePlanNotifier;
import com.zenverio.goms.kmg.common.notification.MyMessageNotifier;
import com.zenverio.goms.kmg.common.notification.WarningNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送处理（系统推送）。
 * 业务流：后台系统--> JPush(推送）-->app端
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Actions shown as warnings. They are matched before the switch, and none of these strings is
     * a switch case, so they reach default, which keeps the handler chosen here.
     */
    String[] conflictTypes = new String[]{
            "parking_conflict",  // 停机位
            "ftype_conflict",   // 机型冲突
            "gate_mispairing",  // 停机位匹配有误
            "gate_conflict",  // 廊桥使用冲突
            "baggage_conflict", // 行李转盘使用冲突
            "weather_warning",   // 天气警告
            "data_conflict",    // 底层数据冲突
            "departures_warning", // 旅客上下机位置警告
            "boarding_warning", // 廊桥开关时间警告
            "airport_spacial"      // 机场特殊航班

    };
    /**
     * Actions shown as maintenance plans. This array is checked after conflictTypes, and the two
     * arrays share no value, so at most one of the two loops picks a handler.
     */
    String[] repairTypes = new String[]{
            "parking_repair",   // 停机位
            "airport_maintain"  // 机场维护
    };

    public PushReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        dispatchPush(context, bundle);
    }


    private void dispatchPush(Context context, Bundle bundle) {
        try {
            String title = bundle.getString("cn.jpush.android.TITLE");
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String json = bundle.getString("cn.jpush.android.EXTRA");
            LogUtil.logInfo("push_", title + ", " + message + ", json is " + json);

            // A push that carries only a JSON extra, with an empty title and an empty message, is
            // dropped before the payload is parsed.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))
                return;

            // 取得 push json payload
            JSONObject jsonObject = null;
            if (!TextUtils.isEmpty(json)) {
                // Malformed JSON throws here and is caught at the end of the method, so such a
                // push shows nothing.
                jsonObject = new JSONObject(json);
            }

            String action = "";
            if (jsonObject != null) {
                // optString gives "" for a missing key, so action is never null for the equals
                // calls and the switch below. With no payload the action stays "" and ends in the
                // default case.
                action = jsonObject.optString("action");
            }

            // 出租车的消息推送 exception
            if (!"taxi".equals(action)) {
                AppPreferences appPreferences = AppPreferences.getInstance(context);
                // Defaults to true, so pushes are shown until the user turns the setting off.
                boolean isOpen = appPreferences.getBoolean("com.zenverio.goms.kmg..setting.notifcation.open", true);
                if (!isOpen) {
                    return;
                }
            }

            INotificationHandler notificationHandler = null;

            for (int i = 0; i < conflictTypes.length; i++) {
                if (action.equals(conflictTypes[i])) {
                    notificationHandler = new WarningNotifier();
                    break;
                }
            }
            for (int i = 0; i < repairTypes.length; i++) {
                if (action.equals(repairTypes[i])) {
                    notificationHandler = new MaintenancePlanNotifier();
                    break;
                }
            }

            switch (action) {
                case "info_annoucement": // 公告
                    notificationHandler = new ActionNotifier();
                    break;

                case "flight_dynamic": // 推送航班动态
                    notificationHandler = new FlightDynamicNotifier();
                    break;


                case "flight_group":
                    if (jsonObject != null) {

                        // A missing group_id gives "", which is compared against
                        // SessionConfig.apiDomain like any other id.
                        String group_id = jsonObject.optString("group_id");
                        // A group push for the flight whose legacy group chat is on screen shows
                        // nothing: FragmentFlightGroupOld keeps that flight id in apiDomain while it
                        // is shown. A group push without a JSON payload shows nothing either.
                        if (!SessionConfig.apiDomain.equals(group_id)) {
                            notificationHandler = new ActionNotifier();
                        }
                    }
                    break;

                case "info_feedback":
                    notificationHandler = new ActionNotifier();
                    break;

                case "red_envelope_withdrawal": // 提现到账通知
                    notificationHandler = new MyMessageNotifier();
                    break;

                case "capse_action":// CAPSE 特情
                    notificationHandler = new CapseNotifier();
                    break;

                case "push_grab":// 机场用车
                case "taxi":// 机场用车软件
                    // The push is forwarded as a broadcast limited to this app's package, with the
                    // raw JSON string under "extra". No handler is set, so nothing is shown here.
                    Intent toTravelIntent = new Intent("com.zenverio.goms.travel.main");
                    toTravelIntent.setPackage(context.getPackageName());
                    toTravelIntent.putExtra("title", title);
                    toTravelIntent.putExtra("content", message);
                    toTravelIntent.putExtra("extra", json);
                    context.sendBroadcast(toTravelIntent);
                    break;

                case "jc_task":// 生产任务
                    notificationHandler = new MainTaskNotifier();
                    break;

                // Every action not matched above, including an empty one, gets DefaultPushHandler
                // unless a warning or maintenance handler was chosen above.
                default:
                    // For example, "gate_conflict" reaches this case with WarningNotifier already
                    // set and keeps it, while "" or an unknown action gets the default handler.
                    if (notificationHandler == null)
                        notificationHandler = new DefaultPushHandler();
                    break;
            }

            // The handler is null only after push_grab, after taxi, or after a flight_group push
            // for the group on screen.
            if (notificationHandler != null) {
                notificationHandler.handle(context, title, message, jsonObject);
            }

        } catch (JSONException e) {
            // Only JSON errors are caught here; the push is dropped after the stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
