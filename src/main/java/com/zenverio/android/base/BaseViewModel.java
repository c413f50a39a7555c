package com.zenverio.android.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.p;

import com.zenverio.android.base.event.HideLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;

/**
 * 说明：将Activity或Fragment中的ProgressBar、Toast及订阅事件移到ViewModel统一处理
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * BaseObserver posts the loading, hide-loading and error events into these channels.
     * messageEvent is never written by the classes here.
     */
    private p<LoadingEvent> loadingEvent = new p<>();
    private p<HideLoadingEvent> hideLoadingEvent = new p<>();
    private p<Throwable> errorEvent = new p<>();
    private p<String> messageEvent = new p<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public final p<LoadingEvent> getLoadingEvent() {
        return loadingEvent;
    }

    public final p<HideLoadingEvent> getHideLoadingEvent() {
        return hideLoadingEvent;
    }

    public final p<Throwable> getErrorEvent() {
        return errorEvent;
    }

    public final p<String> getMessageEvent() {
        return messageEvent;
    }


}
