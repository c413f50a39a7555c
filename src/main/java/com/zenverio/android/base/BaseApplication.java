package com.zenverio.android.base;

import android.content.Context;

/**
 * The app context holder under the name the callers use; the context itself is kept by
 * ZenverioApplication.
 */
public class BaseApplication extends ZenverioApplication {

    public static Context getContext() {
        return getAppContext();
    }
}
