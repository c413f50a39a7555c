/*
 * Wraps the previous default uncaught-exception handler. It tells Umeng analytics the process is
 * being killed, resets stored SuiPai status through GOMSApplication.clearCaches, and then passes
 * the crash on.
 */
package com.zenverio.goms.kmg.application;

import com.umeng.analytics.MobclickAgent;

public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private GOMSApplication application;

    public CrashReporter(GOMSApplication application) {
        // The previous handler is captured here, so this object must be built before it replaces
        // that handler, or it would delegate to itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MobclickAgent.onKillProcess(application);
        GOMSApplication.clearCaches();
        defaultHandler.uncaughtException(thread, ex);
    }
}
