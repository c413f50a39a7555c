/*
 * Application class that stores itself in a static field in onCreate, so that static helpers can
 * reach a Context and the debuggable flag. Both are unavailable before onCreate has run.
 */
package com.zenverio.android.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.multidex.MultiDexApplication;

public class ZenverioApplication extends MultiDexApplication {

    private static Context appContext = null;

    /**
     * Returns false until onCreate has stored the context. Because LogUtils relies on this, no
     * logging happens before that point.
     */
    public static boolean isDebuggable() {
        return appContext != null && 0 != (appContext.getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
