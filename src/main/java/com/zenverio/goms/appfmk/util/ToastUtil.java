/*
 * Shows short toasts: either centered with the caller's context, or through the application
 * context with a two-second repeat filter keyed on the last message shown.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.zenverio.android.base.ZenverioApplication;

public class ToastUtil {
    private static long lastShowTime;
    private static String lastMessage = "";

    public static void showCenterToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        //可以控制 toast 显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 简单Toast 2秒防抖动
     */
    public static void showToastDebounced(final String msg) {
        // Null or empty messages are dropped without touching the debounce state.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        long nowTime = System.currentTimeMillis();
        // A different message always shows. The same one shows again only after 2000 ms: "A" at 0
        // ms shows, at 1500 ms is dropped, and at 2100 ms shows and restarts the window.
        if (!msg.equals(lastMessage) || nowTime - lastShowTime >= 2000) {
            Toast.makeText(ZenverioApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            lastShowTime = nowTime;
            lastMessage = msg;
        }
    }

}
