/*
 * Turns request failures into user-facing text and toasts, and posts a ReLoginEvent on the event
 * bus for code 105. Two mappers share the timeout and connection branches. resolveErrorMessage
 * serves showErrorToast and so ResponseSubscriber; getErrorMessage serves showError. Toasts raised
 * by showToast drop empty text and reach ToastUtil.showToastDebounced on the Android main thread.
 */
package com.zenverio.goms.appfmk.base;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.android.http.modules.NetException;
import com.zenverio.android.util.LogUtils;
import com.zenverio.goms.appfmk.R;
import com.zenverio.goms.appfmk.model.event.ReLoginEvent;
import com.zenverio.goms.appfmk.util.NetworkUtil;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.google.gson.JsonSyntaxException;

import de.greenrobot.event.EventBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.HttpException;

public class ErrorHandler {


    /**
     * Differs from resolveErrorMessage: NetException returns its own message, possibly null, and
     * JsonSyntaxException maps to the parse-error string; ApiException falls to the generic branch.
     */
    public static String getErrorMessage(Context context, Throwable exception) {
        // Timeouts are checked first; the Apache ConnectTimeoutException and the JDK
        // SocketTimeoutException share one string.
        if (exception instanceof ConnectTimeoutException || exception instanceof SocketTimeoutException) {
            return context.getResources().getString(R.string.fmk_error_request_timeout);
        } else if (exception instanceof UnknownHostException || exception instanceof ConnectException || exception instanceof HttpException) {
            // For unknown hosts, refused connections and HTTP error statuses, the text depends on
            // connectivity: with a network the server is blamed, otherwise the bad-network string
            // is used.
            if (NetworkUtil.isNetworkAvailable(context)) {
                return context.getResources().getString(R.string.fmk_try_again_with_server_disenable);
            } else {
                return context.getResources().getString(R.string.fmk_error_bad_network);
            }
        } else if (exception instanceof NetException) {
            return exception.getMessage();
        } else if (exception instanceof JsonSyntaxException) {
            return context.getString(R.string.fmk_error_parse_data);
        } else {
            // Unmatched types fill the unknown-exception string with the class simple name, e.g.
            // "NullPointerException".
            return context.getResources().getString(R.string.fmk_error_unknow_exception, exception.getClass().getSimpleName());
        }
    }

    /**
     * The code argument is ignored; only the message is shown.
     */
    public static void showMessage(final int code, final String message) {
        showToast(message);
    }

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Observable.just emits the message and completes, and observeOn moves both signals to the
        // main thread, so callers may be on any thread. The toast is raised in onComplete from the
        // captured message.
        Observable.just(message)
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {
                        ToastUtil.showToastDebounced(message);
                    }
                });
    }

    /**
     * Only a NetException with code 105 posts ReLoginEvent; messageForApiError does the same for
     * ApiException.
     */
    public static void handleReLogin(Throwable throwable) {
        if (throwable instanceof NetException) {
            int code = ((NetException) throwable).getCode();
            if (code == 105) {
                EventBus.getDefault().post(new ReLoginEvent());
            }
        }
    }

    public static int getErrorCode(Throwable throwable) {
        if (throwable instanceof NetException) {
            return ((NetException) throwable).getCode();
        } else {
            // Any throwable that is not a NetException, ApiException included, gets this fixed
            // value.
            return -9527;
        }
    }

    public static void showError(Context context,Throwable throwable){
        LogUtils.warn("exception",throwable.getMessage());
            ToastUtil.showToastDebounced(getErrorMessage(context,throwable));
    }

    public static String getThrowableMessage(Throwable throwable){
        return throwable.getMessage();
    }

    public static void showErrorToast(final Context context, Throwable thr) {
        // A null context or throwable shows nothing; a fragment observer built while detached
        // depends on this.
        if (context == null || thr == null) {
            return;
        }
        String msg = resolveErrorMessage(context, thr);
        // An ApiException with an empty message and a code other than 105 ends here without a
        // toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    public static String resolveErrorMessage(final Context context, Throwable thr) {
        if (thr instanceof ConnectTimeoutException || thr instanceof SocketTimeoutException) {
            return context.getResources().getString(R.string.fmk_error_request_timeout);
        } else if (thr instanceof UnknownHostException || thr instanceof ConnectException || thr instanceof HttpException) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                return context.getResources().getString(R.string.fmk_try_again_with_server_disenable);
            } else {
                return context.getResources().getString(R.string.fmk_error_bad_network);
            }
        } else if (thr instanceof ApiException) {
            return messageForApiError(context, (ApiException) thr);        }
        else {
            return context.getResources().getString(R.string.fmk_error_unknow_exception, thr.getClass().getSimpleName());
        }
    }

    private static String messageForApiError(Context context, ApiException error) {
        String msg = error.getMessage();
        int code = error.getCode();
        // Building the message for code 105 also posts ReLoginEvent and replaces the server text.
        // Other codes keep the exception's own message, which may be null.
        if (code == 105) {
            // 在其他设备登录
            EventBus.getDefault().post(new ReLoginEvent());
            msg = context.getResources().getString(R.string.fmk_error_other_device_login);
        }
        return msg;
        }
    }
