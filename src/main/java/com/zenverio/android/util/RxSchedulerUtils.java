package com.zenverio.android.util;

import a.a.n;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulerUtils {

    /**
     * Results are delivered on the Android main thread, so observers may touch views.
     */
    public static final <T> n<T> applySchedulers(n<T> source) {
        n<T> result = source.
                subscribeOn(Schedulers.b()).
                observeOn(AndroidSchedulers.mainThread());
        return result;
    }

}
