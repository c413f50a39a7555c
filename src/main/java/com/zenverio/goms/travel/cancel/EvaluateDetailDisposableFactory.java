/*
 * Supplies the no-argument Kotlin function that LazyKt.lazy in EvaluateDetailPresenter runs to
 * build that presenter's CompositeDisposable on first use.
 */
package com.zenverio.goms.travel.cancel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class EvaluateDetailDisposableFactory extends Lambda implements Function0 {

	public static final EvaluateDetailDisposableFactory INSTANCE;

	public final CompositeDisposable create() {
		return new CompositeDisposable();
	}

	EvaluateDetailDisposableFactory() {
		// Arity 0 marks this Lambda as a Function0, matching invoke taking no arguments.
		super(0);
	}

	static {
		INSTANCE = new EvaluateDetailDisposableFactory();
	}

	@Override
	public Object invoke() {
		return this.create();
	}
}
