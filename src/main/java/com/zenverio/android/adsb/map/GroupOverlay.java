/*
 * Adapts an AbstractPlaneLayer to the PlaneOverlay interface, so a multi-fix track for one
 * aircraft number is handled like a single overlay. Removal, visibility and updates go to the
 * layer. Label mode and reset do nothing.
 */
package com.zenverio.android.adsb.map;

import com.zenverio.android.adsb.modules.AdsbPlane;

import java.util.List;

/**
 * <p/>
 * 合并多个飞机
 */

public class GroupOverlay extends PlaneOverlay {
    AbstractPlaneLayer delegate;

    public GroupOverlay(String anum, AbstractPlaneLayer flightTrackLayer) {
        super(anum);
        delegate = flightTrackLayer;
    }

    public void remove() {
        delegate.clear();
    }

    public void setLabelMode(int mode) {

    }

    public void update(AdsbPlane planeInfo) {
        // No previous fix is supplied; the layer receives only the new one.
        delegate.onPlaneUpdated(null, planeInfo);
    }

    public void updatePlanes(List<AdsbPlane> data) {
        // A null or empty list clears the layer instead of updating it.
        if (data == null || data.isEmpty()) {
            delegate.clear();
        } else {
            delegate.updatePlanes(data);
        }
    }

    public void setVisible(boolean visible) {
        delegate.setVisible(visible);
    }

    @Override
    public boolean isVisible() {
        return delegate.isPlaneVisible();
    }

    @Override
    public void reset() {

    }

    @Override
    protected void finalize() throws Throwable {
        remove();
        super.finalize();
    }
}
