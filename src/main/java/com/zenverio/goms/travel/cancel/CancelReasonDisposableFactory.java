/*
 * Supplies the no-argument Kotlin function that LazyKt.lazy in CancelReasonPresenter runs to build
 * that presenter's CompositeDisposable.
 */
package com.zenverio.goms.travel.cancel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class CancelReasonDisposableFactory extends Lambda implements Function0 {

	public static final CancelReasonDisposableFactory INSTANCE;

	public final CompositeDisposable create() {
		return new CompositeDisposable();
	}

	CancelReasonDisposableFactory() {
		// Arity 0 marks this Lambda as a Function0, matching invoke taking no arguments.
		super(0);
	}

	static {
		INSTANCE = new CancelReasonDisposableFactory();
	}

	@Override
	public Object invoke() {
		// Each call returns a new container, but the Lazy calls it once per presenter.
		return this.create();
	}
}
