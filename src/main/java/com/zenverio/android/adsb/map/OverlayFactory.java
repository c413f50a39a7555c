/*
 * Abstract creator of single-plane and group overlays that holds the label mode subclasses apply
 * when creating them.
 */
package com.zenverio.android.adsb.map;

import com.zenverio.android.adsb.modules.AdsbPlane;

import java.util.List;

public abstract class OverlayFactory {
    protected int mode = 0;

    public abstract PlaneOverlay createGroupOverlay(List<AdsbPlane> data);

    public abstract PlaneItem createOverlay(AdsbPlane planeInfo);

    public void setMode(int mode) {
        this.mode = mode;
    }
}
