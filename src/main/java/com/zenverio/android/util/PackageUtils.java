/*
 * Reads the version name and version code of an installed package through PackageManager. A
 * package that is not installed is reported through a printed stack trace, and the method returns
 * null or 0 instead of throwing.
 */
package com.zenverio.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class PackageUtils {

    public static final PackageUtils INSTANCE = new PackageUtils();

    private PackageUtils() {
    }

    /**
     * Null or empty names return null without a lookup.
     */
    public final static String getVersionName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if (pi != null) {
                versionName = pi.versionName;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context, String packageName, int mask, Object marker) {
        // When bit 2 of mask is set, the packageName argument is replaced by the calling app's own
        // package. The marker is ignored.
        if ((mask & 2) != 0) {
            packageName = context.getPackageName();
        }
        return getVersionCode(context, packageName);
    }

    public static final int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            // Above Android P, the long version code is used; on P and below, the older int field
            // is read.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                // The cast keeps only the low 32 bits, so any value stored in the high half of the
                // long code is dropped.
                versionCode = (int) pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}
