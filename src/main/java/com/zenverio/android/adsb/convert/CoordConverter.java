/*
 * Static helpers that turn the module's own plane coordinates into AMap map points and measure
 * distance between two AMap points. planeToLatLng and toAMapLatLng both end in
 * MapUtils.convertToAMap, which treats the input as GPS coordinates and needs the application
 * context. The class cannot be constructed from outside, and `instance` holds its only object.
 */
package com.zenverio.android.adsb.convert;

import com.amap.api.maps.model.LatLng;
import com.zenverio.android.adsb.PlaneUtils;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.base.ZenverioApplication;

public final class CoordConverter {

    public static final CoordConverter instance;

    static {
        CoordConverter converter = new CoordConverter();
        instance = converter;
    }

    /**
     * Rewraps both AMap points as module LatLng values, unchanged, and lets PlaneUtils.distance
     * compute the result, so its units are whatever that method returns.
     */
    public static final double distance(LatLng start, LatLng end) {
        return PlaneUtils.distance(new com.zenverio.android.adsb.modules.LatLng(start.latitude, start.longitude

                ), new com.zenverio.android.adsb.modules.LatLng(end.latitude, end.longitude));
    }

    public static final LatLng planeToLatLng(AdsbPlane plane) {
        return toAMapLatLng(new com.zenverio.android.adsb.modules.LatLng(plane.getLat(), plane.getLng()));
    }

    /**
     * Reads the raw latitude and longitude from the module LatLng and runs them through AMap's GPS
     * conversion, so the returned point is in the map's coordinate system, not a copy of the
     * input.
     */
    public static final com.amap.api.maps.model.LatLng toAMapLatLng(com.zenverio.android.adsb.modules.LatLng sourceLatlng) {
        LatLng latLng = MapUtils.convertToAMap(ZenverioApplication.getAppContext(),new LatLng(sourceLatlng.getLat(), sourceLatlng.getLng()));
        return latLng;
    }

    private CoordConverter() {

    }
}
