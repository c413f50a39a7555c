/*
 * Base type for map overlays keyed by an aircraft number. It declares the operations callers use
 * to remove, relabel, update, show and reset an overlay.
 */
package com.zenverio.android.adsb.map;

import com.zenverio.android.adsb.modules.AdsbPlane;

public abstract class PlaneOverlay {
    protected String anum;

    /**
     * PlaneLayer 是否属于相同(的飞机)
     * @param planeLayer 需要判断的
     * @return true： 属于相同飞机
     */
    public boolean isSamePlane(PlaneOverlay planeLayer) {
        // The match ignores case and is false when the argument or this overlay's anum is null;
        // for example, "b1234" matches "B1234".
        return !(planeLayer == null || anum == null) && anum.equalsIgnoreCase(planeLayer.getAnum());
    }

    public PlaneOverlay(String anum) {
        this.anum = anum;
    }

    public abstract void remove();

    public abstract void setLabelMode(int mode);

    public abstract void update(AdsbPlane plane);

    public abstract void setVisible(boolean visible);

    public abstract boolean isVisible();

    public abstract void reset();

    public String getAnum() {
        return anum;
    }

}
