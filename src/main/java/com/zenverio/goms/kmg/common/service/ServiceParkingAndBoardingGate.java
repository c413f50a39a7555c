/*
 * Requests the stand, gate and terminal lists for the stored user and saves them as flight list
 * filter settings. It then broadcasts the boarding gate filter list as JSON, or a cancelled result
 * when no data came back.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ParkingAndBoardingGateModel;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.util.ParkingSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取停机位、登机口、航站楼列表，存为航班列表筛选设置
 */
public class ServiceParkingAndBoardingGate extends ActionBroadcastService {

    /**
     * 结果以 action 广播
     */
    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, ServiceParkingAndBoardingGate.class);
        intent.putExtra(KEY_ACTION, action);
        return intent;
    }

    public ServiceParkingAndBoardingGate() {
        super("ServiceParkingAndBoardingGate");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());

        // RequestSigner returns a fromCallable Observable with no scheduler, so the HTTP call runs
        // inside subscribeWith on this service's worker thread, and the observer is called there
        // too.
        mainDisposable = RequestSigner.request(ApiUrls.getParkingGateListUrl(), map, null, ParkingAndBoardingGateModel.class)
                .subscribeWith(new ResponseObserver<ModelHttpResponse>() {
                    @Override
                    public void onResponse(Object o) {
                        if (o != null) {
                            // The settings are saved before the broadcast is built, so the filter
                            // list read on the next line comes after the new settings are stored.
                            ParkingSettings.Companion.saveParkingAndGateSettings((ParkingAndBoardingGateModel) o);
                            sendBroadcast(Activity.RESULT_OK, code, msg,
                                    GsonHolder.getGson().toJson(FlightListSettings.getInstance().getBoardingGateFilterList()));
                        } else {
                            // Null data still gets a broadcast, carrying the observer's code and
                            // msg and no payload.
                            sendBroadcast(Activity.RESULT_CANCELED, code, msg, null);
                        }
                    }
                });
    }
}
