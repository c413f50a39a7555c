/*
 * Reads a push broadcast's title, content and JSON "extra" payload and routes it by the payload's
 * "action" field. "push_grab" goes to a DriverPushSender and "taxi" goes to a TaxiPushSender. Any
 * other action is ignored. JSON parsing failures and missing-package errors leave onReceive
 * unchecked through sneakyThrow.
 */
package com.zenverio.goms.travel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenverio.goms.travel.push.DriverPushSender;
import com.zenverio.goms.travel.push.TaxiPushSender;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程推送接收器
 */

public final class TravelReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");
            String extraStr = intent.getStringExtra("extra");
            JSONObject extra = new JSONObject(extraStr);
            // getString throws JSONException when the key is absent, so a payload without "action"
            // ends in the catch below rather than at the null check.
            String action = extra.getString("action");
            if (action == null) {
                return;
            }
            // A fresh sender is created per broadcast, and no state is kept between deliveries.
            switch (action) {
                case "push_grab":
                    new DriverPushSender().dispatch(context, title, content, extra);
                    break;
                case "taxi":
                    new TaxiPushSender().dispatch(context, title, content, extra);
                    break;
                default:
                    break;
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // The throw keyword satisfies the compiler's return-path check, but sneakyThrow itself
            // already throws, so its return value is never produced.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at runtime, so the caller sees the same
        // exception object with its original type and stack trace.
        throw (T) thrown;
    }
}
