/*
 * Adapts AMap location events to a LocationCallback. A nonzero error code is logged under
 * "AmapError" and not forwarded. A null location is ignored, and a valid fix reaches the callback
 * only when one was given.
 */
package com.zenverio.goms.appfmk.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import com.zenverio.android.util.LogUtils;

final class LocationListenerAdapter implements AMapLocationListener {

    final LocationCallback callback;

    @Override
    public final void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is the only case that counts as success; any other value is logged with its
        // info text and the callback is skipped.
        if (amapLocation != null && amapLocation.getErrorCode() != 0) {
            final StringBuilder message = new StringBuilder();
            message.append("location Error, ErrCode:");
            message.append(amapLocation.getErrorCode());
            message.append(", errInfo:");
            message.append(amapLocation.getErrorInfo());
            LogUtils.error("AmapError", message.toString());
        } else if (amapLocation != null) {
            // Both coordinates are read from the same AMapLocation, so the pair the callback gets
            // always comes from one fix.
            LocationCallback locationCallback = this.callback;
            if (locationCallback != null) {
                locationCallback.onLocation(amapLocation.getLongitude(), amapLocation.getLatitude());
            }
        }
    }

    LocationListenerAdapter(LocationCallback callback) {
        this.callback = callback;
    }

}
