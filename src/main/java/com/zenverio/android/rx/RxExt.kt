package com.zenverio.android.rx

import com.zenverio.android.util.RxSchedulerUtils
import io.reactivex.Observable

/**
 * io 线程订阅，主线程回调
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> = RxSchedulerUtils.applySchedulers(this)
