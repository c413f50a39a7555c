/*
 * Supplies a fresh RxJava CompositeDisposable through a zero-argument Kotlin function, so
 * OrderPresenter can pass the shared INSTANCE to LazyKt.lazy and get its container built only on
 * first use.
 */
package com.zenverio.goms.travel.cancel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CompositeDisposableFactory extends Lambda implements Function0 {
   public static final CompositeDisposableFactory INSTANCE;

   CompositeDisposableFactory() {
      super(0);
   }

   public final CompositeDisposable create() {
      return new CompositeDisposable();
   }

   @Override
   public Object invoke() {
      return this.create();
   }

   static {
      INSTANCE = new CompositeDisposableFactory();
   }
}
