/*
 * A LiveData that also carries three separate live data, for a request type, a model and an error,
 * so that repositories can publish each piece to its own observers.
 */
package com.zenverio.goms.kmg.model.data;

import androidx.lifecycle.MutableLiveData;

public final class ParcelModel<T> extends MutableLiveData<T> {
    private MutableLiveData<Integer> mHttpRequestType = new MutableLiveData();
    private MutableLiveData<T> mModel = new MutableLiveData<>();
    private MutableLiveData<Throwable> mResponseError = new MutableLiveData();

    public final MutableLiveData<Integer> getMHttpRequestType() {
        return this.mHttpRequestType;
    }

    public final MutableLiveData<T> getMModel() {
        return this.mModel;
    }

    public final MutableLiveData<Throwable> getMResponseError() {
        return this.mResponseError;
    }

    /**
     * Replacing an inner live data detaches observers registered on the old instance; later values
     * reach only the new one.
     */
    public final void setMHttpRequestType(MutableLiveData<Integer> liveData) {
        this.mHttpRequestType = liveData;
    }

    public final void setMModel(MutableLiveData<T> liveData) {
        this.mModel = liveData;
    }

    public final void setMResponseError(MutableLiveData<Throwable> liveData) {
        this.mResponseError = liveData;
    }
}
