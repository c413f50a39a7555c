/*
 * A network observer whose error handling is only a debug log, so subclasses need only implement
 * onSuccess.
 */
package com.zenverio.android.http.modules;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.util.LogUtils;

/**
 * describe: default observer
 */
public abstract class DefaultObserver<T> extends NetworkObserver<T> {
    private final String TAG = DefaultObserver.class.getSimpleName();

    public final String getTAG() {
        return TAG;
    }

    @Override
    public void onError(Throwable e) {
        // Throws if e is null, before anything is logged.
        Intrinsics.checkParameterIsNotNull(e, "e");
        LogUtils.debug(TAG, "onError:" + e);
    }

}
