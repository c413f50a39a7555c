package com.zenverio.goms.appfmk.view.map;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

/**
 * 地图生命周期与镜头：页面在自己的生命周期里调用 onCreate/onResume/onPause/onDestroy
 */
public class BaseMapHelper {
    protected MapView mapView;
    protected AMap aMap;

    public BaseMapHelper(MapView mapView) {
        this.mapView = mapView;
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }

    public void moveCamera(LatLng latLng, float zoom) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }
}
