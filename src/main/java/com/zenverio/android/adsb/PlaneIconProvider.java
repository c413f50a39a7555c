/*
 * Supplies one fixed icon for every plane, chosen once at construction: the normal icon by
 * default, or the selected icon when built with true. getIcon ignores the aircraft number.
 */
package com.zenverio.android.adsb;

import com.amap.api.maps.model.BitmapDescriptor;
import com.zenverio.android.adsb.modules.IconDescriptor;

/**
 * 飞机图标转换
 */
public class PlaneIconProvider implements IconConverter {
    BitmapDescriptor normalIcon;
    boolean selected;

    public PlaneIconProvider() {
        normalIcon = PlaneIcons.getNormalIcon().createBitmapDescriptor();
    }

    public PlaneIconProvider(boolean selected) {
        this.selected = selected;
        IconDescriptor iconDescriptor = selected ?
                PlaneIcons.getSelectedIcon()
                : PlaneIcons.getNormalIcon();
        normalIcon = iconDescriptor.createBitmapDescriptor();
    }

    @Override
    public BitmapDescriptor getIcon(String anum) {
        return normalIcon;
    }
}
