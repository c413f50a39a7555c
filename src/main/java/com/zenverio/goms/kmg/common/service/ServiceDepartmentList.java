/*
 * Requests the department list for the current user. A non-null response is cached under
 * ".user.flight.list.filter.setting.department". The inherited sendBroadcast reports RESULT_OK
 * with the observer's code and msg, or RESULT_CANCELED when the response is null.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;
import android.content.Intent;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelDepartmentParent;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDepartmentList extends ActionBroadcastService {
    
    public ServiceDepartmentList() {
        super("ServiceDepartmentList");
    }
    
    public ServiceDepartmentList(String name) {
        super(name);
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        
        // Parsed as a List of ModelDepartmentParent through the TypeToken; the object is cached as
        // returned, with no cast.
        mainDisposable = RequestSigner.request(ApiUrls.getDepartmentListUrl(), map, null, new com.google.gson.reflect.TypeToken<List<ModelDepartmentParent>>() {
        }).subscribeWith(new ResponseObserver<ModelHttpResponse>() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (o != null) {
                    AppPreferences.getInstance().putUserObject(".user.flight.list.filter.setting." + "department", o);
                    sendBroadcast(Activity.RESULT_OK, code, msg, null);
                } else {
                    sendBroadcast(Activity.RESULT_CANCELED, code, msg, null);
                }
                
            }
        });
    }
}
