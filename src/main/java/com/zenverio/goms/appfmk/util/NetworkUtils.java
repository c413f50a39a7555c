/*
 * Gives the same answer as NetworkUtil.isNetworkAvailable under another class and method name.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
