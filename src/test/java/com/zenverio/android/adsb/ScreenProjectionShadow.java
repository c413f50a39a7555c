package com.zenverio.android.adsb;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The AMap projection comes from its native engine, which does not run here (it answers an empty
 * region): this gives the region a phone screen shows over Kunming Changshui airport and its
 * approaches.
 */
@Implements(Projection.class)
public class ScreenProjectionShadow {

    @Implementation
    protected VisibleRegion getVisibleRegion() {
        LatLng nearLeft = new LatLng(24.80, 102.60);
        LatLng nearRight = new LatLng(24.80, 103.25);
        LatLng farLeft = new LatLng(25.40, 102.60);
        LatLng farRight = new LatLng(25.40, 103.25);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                new LatLngBounds(nearLeft, farRight));
    }
}
