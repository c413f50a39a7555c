/*
 * Supplies the no-argument Kotlin function that LazyKt.lazy in UserInfoPresenter runs to create
 * its CompositeDisposable.
 */
package com.zenverio.goms.travel.driver;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class UserInfoDisposableFactory extends Lambda implements Function0 {

	public static final UserInfoDisposableFactory INSTANCE;

	public final CompositeDisposable create() {
		return new CompositeDisposable();
	}

	UserInfoDisposableFactory() {
		// Arity 0 marks this Lambda as a Function0, matching invoke taking no arguments.
		super(0);
	}

	static {
		INSTANCE = new UserInfoDisposableFactory();
	}

	@Override
	public Object invoke() {
		return this.create();
	}
}
