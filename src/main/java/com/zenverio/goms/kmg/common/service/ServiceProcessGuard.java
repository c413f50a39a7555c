/*
 * Requests the process node list for the stored user and stores the raw result under
 * "flight_list_setting_process_guard". It then broadcasts the process filter list as JSON, or a
 * cancelled result when no data came back.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.ModelProcessGuard;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.GsonHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取流程保障节点列表，存为航班列表筛选设置
 */
public class ServiceProcessGuard extends ActionBroadcastService {

    /**
     * 结果以 action 广播
     */
    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, ServiceProcessGuard.class);
        intent.putExtra(KEY_ACTION, action);
        return intent;
    }

    public ServiceProcessGuard() {
        super("ServiceProcessGuard");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());

        // This runs synchronously inside subscribeWith on the worker thread, since the returned
        // Observable has no scheduler.
        mainDisposable = RequestSigner.request(ApiUrls.getProcessNodeListUrl(), map, null, ModelProcessGuard.class)
                .subscribeWith(new ResponseObserver<ModelHttpResponse>() {
                    @Override
                    public void onResponse(Object o) {
                        if (o != null) {
                            // The result is stored before the broadcast is built, so the filter
                            // list read next comes after the new data is stored.
                            AppPreferences.getInstance().putUserObject("flight_list_setting_process_guard", o);
                            sendBroadcast(Activity.RESULT_OK, code, msg,
                                    GsonHolder.getGson().toJson(FlightListSettings.getInstance().getProcessGuardFilterList()));
                        } else {
                            // No data still gets a broadcast, carrying the observer's code and msg
                            // and no payload.
                            sendBroadcast(Activity.RESULT_CANCELED, code, msg, null);
                        }
                    }
                });
    }
}
