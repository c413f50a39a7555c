/*
 * Pairs a plane icon marker with its LabelOverlay and keeps the two in step. update rotates,
 * re-tags and moves the icon, then forwards the fix to the label. Visibility changes go to both
 * markers, and remove deletes both. The icon converter is kept so reset can restore the icon for
 * this aircraft number.
 */
package com.zenverio.android.adsb.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.FlightGeoUtils;
import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.modules.AdsbPlane;

public class MarkerPlaneOverlay extends PlaneItem {

    private final String tag = MarkerPlaneOverlay.class.getSimpleName();

    Marker marker;
    LabelOverlay labelOverlay;
    IconConverter iconProvider;

    public MarkerPlaneOverlay(AdsbPlane planeInfo, Marker marker, LabelOverlay labelOverlay, IconConverter iconProvider) {
        super(planeInfo);
        this.marker = marker;
        this.labelOverlay = labelOverlay;
        this.iconProvider = iconProvider;
    }

    public void remove() {
        marker.remove();
        labelOverlay.remove();
    }

    public void setLabelMode(int mode) {
        labelOverlay.setLabelMode(mode);
        // A mode change may give the label a new marker, so the label is set to the icon's current
        // visibility.
        labelOverlay.setVisible(isVisible());
    }

    public void setPosition(LatLng latLng) {
        FlightGeoUtils.moveMarker(marker, latLng);
    }

    public void update(AdsbPlane planeInfo) {
        // Uses the negated heading, the same as the factory.
        marker.setRotateAngle((float) (-1 * planeInfo.getAng()));
        // The marker object holds the newest fix, while getPlane still returns the fix given at
        // construction.
        marker.setObject(planeInfo);
        FlightGeoUtils.moveMarker(marker, planeInfo.getLatLng());
        labelOverlay.update(planeInfo);
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
        labelOverlay.setVisible(visible);
    }

    public boolean isVisible() {
        return marker.isVisible();
    }

    public void reset() {
        marker.setIcon(iconProvider.getIcon(anum));
    }

    @Override
    protected void finalize() throws Throwable {
        remove();
        super.finalize();
    }

    public Marker getMarker() {
        return marker;
    }

}
