/*
 * Base IntentService that reports the outcome of network work back to the app through local
 * broadcasts. onHandleIntent picks the broadcast action from the "action" extra and falls back to
 * the intent's own action; both sendBroadcast helpers post to that action only once it is set.
 * Subclasses keep their request subscriptions in the two Disposable fields so onDestroy can
 * dispose them, and extend ResponseObserver to receive unwrapped response data through onResponse.
 */
package com.zenverio.goms.kmg.common.service;

import io.reactivex.observers.DisposableObserver;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.LogUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 服务运行结果以广播的形式发送到前端
 */
public class ActionBroadcastService extends IntentService {

    /**
     * Extra key read in onHandleIntent; when the extra is absent or empty, the intent's action
     * string is used instead.
     */
    protected static String KEY_ACTION = "action";   // 传入参数中，用于表述 广播 的 action

    protected Disposable mainDisposable;  // 文本及完成请求rx
    protected Disposable imageDisposable;  // 上传图片rx

    /**
     * Stays null until onHandleIntent runs; while it is null, both sendBroadcast overloads send
     * nothing.
     */
    protected String actionBroadcast = null;

    public ActionBroadcastService(String name) {
        super(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription is checked first because it may never have been created, or may
        // already be finished, when the service stops.
        if (mainDisposable != null && !mainDisposable.isDisposed()) {
            mainDisposable.dispose();
        }
        if (imageDisposable != null && !imageDisposable.isDisposed()) {
            imageDisposable.dispose();
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.logInfo(getClass().getName(), " started");
        actionBroadcast = intent.getStringExtra(KEY_ACTION);
        if (TextUtils.isEmpty(actionBroadcast)) {
            actionBroadcast = intent.getAction();
        }
    }


    /**
     * 网络服务执行状态
     *
     * @param result 执行结果，0=failure
     * @param code  返回码
     * @param msg   返回消息
     * @param data  返回数据
     */
    protected void sendBroadcast(int result, int code, String msg, String data) {
        // Receivers registered with LocalBroadcastManager for the same action read back the extras
        // result, code, msg and data.
        if (actionBroadcast != null) {
            Intent intent = new Intent(actionBroadcast);
            intent.putExtra("result", result);
            intent.putExtra("code", code);
            intent.putExtra("msg", msg);
            intent.putExtra("data", data);
            LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(intent);
        }

    }

    /**
     * Carries only a boolean under the same result key that the other overload fills with an int,
     * so a receiver must know which overload sent the intent.
     */
    protected void sendBroadcast(boolean success) {
        if (actionBroadcast != null) {
            Intent intent = new Intent(actionBroadcast);
            intent.putExtra("result", success);
            LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(intent);
        }
    }

    public class ResponseObserver<T> extends DisposableObserver<T> {

        /**
         * code and msg are filled from the last ModelHttpResponse seen in onNext; if none arrived
         * before an error, onError reports this initial code.
         */
        protected int code = -9527;
        protected String msg = null;

        @Override
        public void onNext(T obj) {
            // Only ModelHttpResponse values are unwrapped; any other or null value reaches
            // onResponse as null and leaves code and msg unchanged.
            if (obj != null && obj instanceof ModelHttpResponse) {
                ModelHttpResponse response = (ModelHttpResponse) obj;
                code = response.getCode();
                msg = response.getMsg();
                // An empty list payload is passed on as null, so a subclass needs only a null
                // check to detect that no data came back.
                if (response.getData() != null && response.getData() instanceof List) {
                    List list = (List) response.getData();
                    if (list.size() == 0) {
                        // 为空
                        onResponse(null);
                    } else {
                        onResponse(response.getData());
                    }
                } else {
                    onResponse(response.getData());
                }
            } else {
                onResponse(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // Failure is broadcast with result 0 and no data; a recorded server message is
            // preferred over the exception message.
            sendBroadcast(0, code, msg == null ? e.getMessage() : msg, null);
        }

        @Override
        public void onComplete() {
        }

        /**
         * Hook for subclasses, called once per onNext with the unwrapped data; code and msg are
         * already updated when it runs.
         */
        public void onResponse(Object obj) {
        }
    }

}
