/*
 * Icon converter that builds one bitmap descriptor from the normal plane icon at construction and
 * returns it for every aircraft number.
 */
package com.zenverio.android.adsb.map;

import com.amap.api.maps.model.BitmapDescriptor;
import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.PlaneIcons;

public class BitmapIconProvider implements IconConverter {

    BitmapDescriptor icon;

    public BitmapIconProvider() {
        icon = PlaneIcons.getNormalIcon().createBitmapDescriptor();
    }

    @Override
    public BitmapDescriptor getIcon(String anum) {
        return icon;
    }
}
