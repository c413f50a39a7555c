/*
 * Builds AMap-backed overlays. A single plane becomes a rotated icon marker paired with a
 * LabelOverlay that uses the factory's current label mode. A list of fixes becomes a GroupOverlay
 * around a FlightTrackOverlay filled with the whole list. A null or empty list yields null instead
 * of an overlay.
 */
package com.zenverio.android.adsb.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.convert.FlightTrackOverlay;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.base.ZenverioApplication;

import java.util.List;

public class MarkerOverlayFactory extends OverlayFactory {

    IconConverter iconProvider;
    private AMap map;

    public MarkerOverlayFactory(AMap map, IconConverter currentPlaneIconProvider) {
        this.map = map;
        iconProvider = currentPlaneIconProvider;
    }

    @Override
    public PlaneOverlay createGroupOverlay(List<AdsbPlane> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        // The group takes its aircraft number from the first fix.
        String anum = data.get(0).getAnum();
        FlightTrackOverlay flightTrackLayer = new FlightTrackOverlay(ZenverioApplication.getAppContext(), map);
        flightTrackLayer.updatePlanes(data);
        return new GroupOverlay(anum, flightTrackLayer);
    }

    @Override
    public PlaneItem createOverlay(AdsbPlane planeInfo) {

        // The label reads mode now, so a later setMode affects only overlays created after it.
        LabelOverlay labelOverlay = new LabelOverlay(planeInfo.getAnum(), planeInfo, map, mode);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(planeInfo.getLatLng());


        markerOptions.icon(iconProvider.getIcon(planeInfo.getAnum()));
        markerOptions.title(planeInfo.getAnum());
        markerOptions.anchor(0.5f, 0.5f);

        Marker marker = map.addMarker(markerOptions);
        marker.setObject(planeInfo);
        // The heading is negated to give the rotation; for example, heading 90 becomes -90.
        marker.setRotateAngle((float) (-1 * planeInfo.getAng()));
        return new MarkerPlaneOverlay(planeInfo, marker, labelOverlay, iconProvider);
    }
}
