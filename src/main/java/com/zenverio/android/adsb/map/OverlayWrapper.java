/*
 * Wraps one PlaneItem, passes calls on to it and adds an optional PlaneOverlay listener. update,
 * setVisible and remove reach both the wrapped item and the listener, but reset and setLabelMode
 * reach only the wrapped item. The constructor takes its plane from the wrapped item, so that item
 * must not be null.
 */
package com.zenverio.android.adsb.map;

import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.util.LogUtils;

public class OverlayWrapper extends PlaneItem {

    PlaneItem overlay;

    PlaneOverlay listener;

    public OverlayWrapper(PlaneItem overlay) {
        super(overlay.getPlane());
        this.overlay = overlay;
    }

    @Override
    public boolean isVisible() {
        return overlay.isVisible();
    }

    @Override
    public void reset() {
        overlay.reset();
    }

    @Override
    public void remove() {
        overlay.remove();
        if (listener != null) {
            listener.remove();
        }
    }

    @Override
    public void setLabelMode(int mode) {
        overlay.setLabelMode(mode);
    }

    public void setListener(PlaneOverlay listener) {
        this.listener = listener;
    }

    @Override
    public void update(AdsbPlane plane) {
        overlay.update(plane);
        if (listener != null) {
            listener.update(plane);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        overlay.setVisible(visible);
        if (listener != null) {
            listener.setVisible(visible);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        LogUtils.debug(OverlayWrapper.class.getSimpleName(), "finalized.");
        remove();
        super.finalize();
    }

    public PlaneOverlay getListener() {
        return listener;
    }

    /**
     * Removes the listener from the map and then drops it, so later update, visibility and remove
     * calls reach only the wrapped item.
     */
    public void clearListener(){
        if (listener != null) {
            listener.remove();
            listener = null;
        }
    }

    @Deprecated
    public PlaneItem getOverlay() {
        return overlay;
    }
}
