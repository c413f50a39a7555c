/*
 * Supplies a new CompositeDisposable each time it is invoked, as a zero-argument Kotlin function,
 * so OrderPresenter can pass the shared INSTANCE to LazyKt.lazy and build its container only on
 * first use.
 */
package com.zenverio.goms.travel.driver;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompositeDisposableFactory extends Lambda implements Function0 {
    public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

    public final CompositeDisposable create() {
        return new CompositeDisposable();
    }

    CompositeDisposableFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return create();
    }
}
