/*
 * Deprecated callback that reports a plane together with whether it is selected.
 */
package com.zenverio.android.adsb.listener;

import com.zenverio.android.adsb.modules.AdsbPlane;

@Deprecated
public interface DeprecatedPlaneListener {
    void onPlaneChanged(boolean isSelected, AdsbPlane plane);
}
