package com.zenverio.goms.appfmk.view.map;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.map.MapUtils;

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

    public void moveToBounds(LatLng southWest, LatLng northEast) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southWest, northEast), 0));
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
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

    /**
     * A marker at a GPS position (longitude first), converted to the map's coordinates.
     */
    public Marker addMarker(double lon, double lat, int iconRes) {
        LatLng position = MapUtils.convertToAMap(mapView.getContext(), new LatLng(lat, lon));
        return aMap.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(iconRes)));
    }

    /**
     * Animates the camera to show every given point (null ones are skipped) inside the padding.
     */
    public void zoomToSpan(int left, int top, int right, int bottom, long duration, LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (LatLng point : points) {
            if (point != null) {
                builder.include(point);
                any = true;
            }
        }
        if (any) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom), duration, null);
        }
    }
}
