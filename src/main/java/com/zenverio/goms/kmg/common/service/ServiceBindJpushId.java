/*
 * Sends the signed user id and the JPush registration id to the bindJpusId endpoint. On success it
 * stores key_had_bind_jpush_id as true. On failure nothing is written, so the flag keeps its
 * earlier value.
 */
package com.zenverio.goms.kmg.common.service;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.model.api.ICommonApi;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.Map;

public class ServiceBindJpushId extends ActionBroadcastService {
    
    /**
     * The no-argument constructor names the service "ServiceBindJpushId".
     */
    public ServiceBindJpushId() {
        super("ServiceBindJpushId");
    }
    
    public ServiceBindJpushId(String name) {
        super(name);
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        // The registration id is read from JPushInterface with the application context, not this
        // service's context.
        map.put("registration_id", JPushInterface.getRegistrationID(GOMSApplication.appContext));
        // RequestSigner.signParams signs the uid and registration_id map before the request is
        // built.
        RetrofitClient.createRetrofit().create(ICommonApi.class).bindJpusId(RequestSigner.signParams(map, null))
            .subscribe(new DialogNetworkObserver<Object>() {
                @Override
                public void onSuccess(Object objectHttpResponse) {
                    AppPreferences.getInstance().putBoolean("key_had_bind_jpush_id", true);
                    LogUtil.logInfo("ServiceBindJpushId", "bind jpush id sucess");
                }
                
                @Override
                public void onFailure(Throwable t) {
                
                }
            });
    }
}
