/*
 * Reports the active network's type name from ConnectivityManager, or NONE when no network is
 * active or it is not connected.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectDetecter {

    /**
     * 当前网络类型：WIFI、MOBILE 等（系统的类型名），无连接时为 NONE
     */
    public static String getNetType(Context context) {
        // A missing ConnectivityManager is treated as no network rather than causing a crash.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
