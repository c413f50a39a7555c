/*
 * Requests the area monitor's stand list for the stored user and turns each stand's lon_lat text
 * into map points. It stores the list and its fetch time under one key, then broadcasts OK, or a
 * cancelled result when no data came back.
 */
package com.zenverio.goms.kmg.common.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the stand (parking place) list of the area monitor and caches it under
 * "area.parking.place" with the time it was fetched, as ServiceCarInfo does for cars.
 */
public class ServiceParkingPlace extends ActionBroadcastService {

    public ServiceParkingPlace() {
        super("ServiceParkingPlace");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppPreferences.getInstance().getUserIdKey());
        map.put("type", "parking_place");
        // The TypeToken form is needed because the data is a List of stands, which a Class
        // argument cannot describe; the call runs inside subscribeWith on this worker thread.
        mainDisposable = RequestSigner.request(ApiUrls.getFlightMonitorInitUrl(), map, null, new com.google.gson.reflect.TypeToken<List<ModelAreaParkingPlace>>() {
        }).subscribeWith(new ResponseObserver<ModelHttpResponse>() {
            @Override
            public void onResponse(Object o) {
                super.onResponse(o);
                if (o != null) {
                    // lon_lat: "lon,lat;lon,lat;..." (the stand's outline), the points the map draws from
                    for (ModelAreaParkingPlace place : (List<ModelAreaParkingPlace>) o) {
                        List<LatLng> points = new ArrayList<>();
                        // An empty lon_lat yields an empty point list, and split drops trailing
                        // empty parts, so "1,2;" gives one point.
                        for (String point : TextUtils.isEmpty(place.getLon_lat()) ? new String[0] : place.getLon_lat().split(";")) {
                            String[] lonLat = point.split(",");
                            // LatLng takes latitude first, so "102.7,25.0" becomes LatLng(25.0,
                            // 102.7); a point without a comma makes lonLat[1] throw.
                            points.add(new LatLng(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])));
                        }
                        place.setLatLngs(points);
                    }
                    // The points are filled in before the list is stored.
                    AppPreferences.getInstance().putUserObject("area.parking.place", (List<ModelAreaParkingPlace>) o);
                    AppPreferences.getInstance().recordCurrentTime("area.parking.place");
                    sendBroadcast(Activity.RESULT_OK, code, msg, null);
                } else {
                    sendBroadcast(Activity.RESULT_CANCELED, code, msg, null);
                }
            }
        });
    }
}
