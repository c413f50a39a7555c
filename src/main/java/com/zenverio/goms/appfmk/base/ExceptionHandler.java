/*
 * Static aliases forwarding to ErrorHandler's static methods: getResponseMsg to
 * getThrowableMessage, getErrorDescription to getErrorMessage.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;

/**
 * ErrorHandler under the name some callers use.
 */
public class ExceptionHandler extends ErrorHandler {

    public static String getResponseMsg(Throwable throwable) {
        return getThrowableMessage(throwable);
    }

    public static String getErrorDescription(Context context, Throwable throwable) {
        return getErrorMessage(context, throwable);
    }
}
