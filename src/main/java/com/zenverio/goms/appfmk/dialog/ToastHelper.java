/*
 * Shows a short toast; a null context or a null or empty message shows nothing instead of failing.
 */
package com.zenverio.goms.appfmk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 简单提示
 */
public class ToastHelper {

    public void show(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
