/*
 * Connects the lifecycle of a network subscription to a BaseViewModel's LiveData channels.
 * Subscribing posts a LoadingEvent that carries the Disposable. Success posts a HideLoadingEvent,
 * and an error posts a hide event and then sets the error. A silent observer emits none of these.
 * Subclasses that override the callbacks must call super to keep the events.
 */
package com.zenverio.android.base;

import com.zenverio.android.base.event.HideLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;
import com.zenverio.android.http.modules.NetworkObserver;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 观察者抽象类观察者在订阅的过程中自动监听了Dispose状态，并将Dispose事件发送给订阅界面的ViewModel统一处理
 */
public abstract class BaseObserver<T> extends NetworkObserver<T> {

    private final BaseViewModel viewModel;
    private final boolean silent;

    /**
     * When bit 2 of mask is set, silent is forced to false whatever value was passed, so mask 2
     * with silent true gives a non-silent observer. The marker is ignored.
     */
    public BaseObserver(BaseViewModel viewModel, boolean silent, int mask, DefaultConstructorMarker marker) {
        this(viewModel, (mask & 2) != 0 ? false : silent);
    }

    public BaseObserver(BaseViewModel viewModel) {
        this(viewModel, false);
    }

    /**
     * @param viewModel 结合ViewModel
     * @param silent    是否静默处理，不发出载入和关闭载入事件
     */
    public BaseObserver(BaseViewModel viewModel, boolean silent) {
        this.viewModel = viewModel;
        this.silent = silent;
    }


    @Override
    public void onError(Throwable e) {
        if (!silent) {//网络错误发送关闭载入动画
            viewModel.getHideLoadingEvent().postValue(new HideLoadingEvent());
            // LiveData.setValue must run on the main thread, unlike the postValue calls, so
            // onError has to be delivered there, for example through
            // RxSchedulerUtils.applySchedulers.
            viewModel.getErrorEvent().setValue(e);
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        // Runs the NetworkObserver handling first, before the loading event is posted.
        super.onSubscribe(d);
        if (!silent) {//订阅事件发送打开载入动画和取消订阅实例
            // Passes the Disposable along with the event, so whoever shows the loading state can
            // cancel the request. The message is left empty.
            viewModel.getLoadingEvent().postValue(new LoadingEvent("", d));
        }
    }

    @Override
    public void onSuccess(T t) {
        if (!silent) {//发送关闭载入动画事件
            viewModel.getHideLoadingEvent().postValue(new HideLoadingEvent());
        }
    }


}
