/*
 * Requests the car info (type car_info) for the current user from the flight monitor init URL. A
 * non-null list is cached under area.car.info along with the time it was stored. The inherited
 * sendBroadcast reports RESULT_OK for a non-null response and RESULT_CANCELED for null, passing on
 * the observer's code and msg.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;
import android.content.Intent;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelAreaCarInfo;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceCarInfo extends ActionBroadcastService {
    private final String logTag = "ServiceCarInfo";
    
    public ServiceCarInfo() {
        this("ServiceCarInfo");
    }
    
    public ServiceCarInfo(String name) {
        super(name);
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("type", "car_info");
        // The TypeToken tells RequestSigner.request to parse the response as a List of
        // ModelAreaCarInfo, which the cast below relies on.
        mainDisposable = RequestSigner.request(ApiUrls.getFlightMonitorInitUrl(), map, null, new com.google.gson.reflect.TypeToken<List<ModelAreaCarInfo>>() {
        }).subscribeWith(new ResponseObserver<ModelHttpResponse>() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (o != null) {
                    List<ModelAreaCarInfo> modelAreaCarInfos = (List<ModelAreaCarInfo>) o;
                    if (modelAreaCarInfos != null) {
                        AppPreferences.getInstance().putUserObject("area.car.info", modelAreaCarInfos);
                        // recordCurrentTime stores the current time under the same key as the
                        // cached list.
                        AppPreferences.getInstance().recordCurrentTime("area.car.info");
                    }
                    
                    sendBroadcast(Activity.RESULT_OK, code, msg, null);
                } else {
                    sendBroadcast(Activity.RESULT_CANCELED, code, msg, null);
                }
            }
        });
    }
}
