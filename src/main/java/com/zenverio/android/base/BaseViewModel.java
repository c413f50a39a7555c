/*
 * Base ViewModel that exposes four LiveData channels: loading, hide-loading, error and message.
 * Observers such as BaseObserver post to these channels, and the UI layer observes them.
 */
package com.zenverio.android.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zenverio.android.base.event.HideLoadingEvent;
import com.zenverio.android.base.event.LoadingEvent;

/**
 * 说明：将Activity或Fragment中的ProgressBar、Toast及订阅事件移到ViewModel统一处理
 */
public class BaseViewModel extends AndroidViewModel {

    /**
     * Each channel is created once per ViewModel, and the getters always return the same instance,
     * so the posting side and the observing side share one stream.
     */
    private MutableLiveData<LoadingEvent> loadingEvent = new MutableLiveData<>();
    private MutableLiveData<HideLoadingEvent> hideLoadingEvent = new MutableLiveData<>();
    private MutableLiveData<Throwable> errorEvent = new MutableLiveData<>();
    private MutableLiveData<String> messageEvent = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<LoadingEvent> getLoadingEvent() {
        return loadingEvent;
    }

    public final MutableLiveData<HideLoadingEvent> getHideLoadingEvent() {
        return hideLoadingEvent;
    }

    public final MutableLiveData<Throwable> getErrorEvent() {
        return errorEvent;
    }

    public final MutableLiveData<String> getMessageEvent() {
        return messageEvent;
    }


}
