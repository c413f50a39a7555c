/*
 * Maps an aircraft number to the bitmap used for that plane's map marker.
 */
package com.zenverio.android.adsb;

import com.amap.api.maps.model.BitmapDescriptor;

public interface IconConverter {
    BitmapDescriptor getIcon(String anum);
}
