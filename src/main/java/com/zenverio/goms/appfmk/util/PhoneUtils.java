/*
 * Forwards the context and number unchanged to CommonExtKt.dialPhone.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;

public class PhoneUtils {

    /**
     * 打开拨号界面并填好号码
     */
    public static void call(Context context, String phoneNumber) {
        CommonExtKt.dialPhone(context, phoneNumber);
    }
}
