/*
 * NetworkObserver base that can show the shared loading dialog for the lifetime of a request. When
 * the flag is set, onSubscribe shows the dialog bound to the subscription's Disposable, so
 * cancelling the dialog disposes the request, and onComplete or onError dismisses it. Errors go to
 * the subclass's onFailure and then to ErrorHandler.handleReLogin.
 */
package com.zenverio.goms.appfmk.http;

import io.reactivex.disposables.Disposable;

import android.app.Activity;

import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.util.FragmentHelper;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;

/**
 * description：带有loading 的网络请求回调
 */
public abstract class DialogNetworkObserver<T> extends NetworkObserver<T> {
    private Activity mActivity;
    private boolean mShowLoadingDialog;

    /**
     * No activity and the loading flag stays false, so no dialog is shown.
     */
    public DialogNetworkObserver() {
        super();
    }

    public DialogNetworkObserver(Activity activity) {
        super();
        mActivity = activity;
    }

    public DialogNetworkObserver(Activity activity, boolean showLoadingDialog) {
        super();
        mActivity = activity;
        mShowLoadingDialog = showLoadingDialog;
    }

    public boolean isShowLoadingDialog() {
        return mShowLoadingDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mShowLoadingDialog) {
            // Passing the Disposable lets a cancelled dialog dispose this subscription.
            FragmentHelper.showLoadingDialog(mActivity, d);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mShowLoadingDialog) {
            // LoadingDialog is a single shared instance, so this dismisses it even if another
            // observer showed it.
            LoadingDialog.getInstance().dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // super.onError is not called. onFailure runs first, then re-login handling, and the
        // dialog is dismissed last.
        onFailure(e);
        ErrorHandler.handleReLogin(e);
        if (mShowLoadingDialog) {
            LoadingDialog.getInstance().dismiss();
        }
    }

    public abstract void onFailure(Throwable e);
}
