/*
 * Returns the given Observable with subscription work on the io scheduler and results delivered on
 * the Android main thread, so observers can safely call LiveData.setValue or touch views.
 * observeOn affects only operators added after it.
 */
package com.zenverio.android.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulerUtils {

    public static final <T> Observable<T> applySchedulers(Observable<T> source) {
        Observable<T> result = source.
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
        return result;
    }

}
