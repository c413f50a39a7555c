/*
 * An Rx observer that keeps the last onNext value and passes it to onSuccess when the stream
 * completes. Subclasses supply onSuccess.
 */
package com.zenverio.android.http.modules;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NetworkObserver<T> implements Observer<T> {
    private T t;

    public final T getT() {
        return t;
    }

    public final void setT(T t) {
        this.t = t;
    }

    public void onComplete() {
        // A stream that completes without any onNext passes null, or a value left from an earlier
        // stream.
        onSuccess(t);
    }

    public void onNext(T t) {
        this.t = t;
    }

    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
    }

    public abstract void onSuccess(T t);
}
