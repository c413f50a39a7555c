/*
 * Overlay bound to one AdsbPlane fixed at construction, which also supplies its anum. getLatLng
 * builds a new LatLng from that plane's coordinates on each call.
 */
package com.zenverio.android.adsb.map;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LatLng;

public abstract class PlaneItem extends PlaneOverlay {
    private final AdsbPlane plane;

    public PlaneItem(AdsbPlane planeInfo) {
        super(planeInfo.getAnum());
        this.plane = planeInfo;
    }

    public final AdsbPlane getPlane() {
        return this.plane;
    }

    public final LatLng getLatLng() {
        return new LatLng(plane.getLat(), plane.getLng());
    }
}
