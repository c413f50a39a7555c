/*
 * Supplies the no-argument Kotlin function that LazyKt.lazy in LicensePlatePresenter runs to
 * create its CompositeDisposable.
 */
package com.zenverio.goms.travel.cancel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class LicensePlateDisposableFactory extends Lambda implements Function0 {

	public static final LicensePlateDisposableFactory INSTANCE;

	public final CompositeDisposable create() {
		return new CompositeDisposable();
	}

	LicensePlateDisposableFactory() {
		// Arity 0 marks this Lambda as a Function0, matching invoke taking no arguments.
		super(0);
	}

	static {
		INSTANCE = new LicensePlateDisposableFactory();
	}

	@Override
	public Object invoke() {
		return this.create();
	}
}
