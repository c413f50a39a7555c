/*
 * Request observer that unwraps ModelHttpResponse items, hands their data to onData, toasts errors
 * through ErrorHandler and runs onFinish. Code 0 delivers the data; any other code delivers null
 * and may toast the server message. onFinish runs from onComplete and onError, not from onNext,
 * and reads the code and message kept from the last response.
 */
package com.zenverio.goms.appfmk.base;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;

public abstract class ResponseSubscriber<T> extends DisposableObserver<T> {
    protected int loadType;
    /**
     * Stays -1 until a response arrives, so an early error is judged with -1.
     */
    protected int code = -1;
    protected String message = null;
    protected Disposable disposable;
    private Throwable error = null;
    protected Context context;
    protected boolean showErrors;
    public ResponseSubscriber() {
    }
    public ResponseSubscriber(Context context, boolean showErrors) {
        this.context = context;
        this.showErrors = showErrors;
    }

    private void handleError(Throwable e) {
        // Error handling
        if((showErrors || code == 105) && code != 406 && code != 1210){
            if (e != null) {
                ErrorHandler.showErrorToast(context, e);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ErrorHandler.showErrorToast(context, new ApiException(code, message));
                }
            }
        }
    }

    protected abstract void onFinish();

    @Override
    public void onComplete() {

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }

        // Exceptions from onFinish are printed and swallowed so they do not escape into the
        // stream.
        try {
            onFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void onData(Object t);

    @Override
    public void onError(Throwable e) {
        try {
            error = e;
            onData(null);
            handleError(e);

            onFinish();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        // Nulls and other types are dropped without touching code, message or onData.
        if (t == null || !(t instanceof ModelHttpResponse)) return;
        ModelHttpResponse modelHttpResponse = (ModelHttpResponse) t;
        code = modelHttpResponse.getCode();
        message = modelHttpResponse.getMsg();

        if (modelHttpResponse.getCode() == 0) {
            onData(modelHttpResponse.getData());
            return;
        }

        onData(null);
        handleError(null);

    }
}
