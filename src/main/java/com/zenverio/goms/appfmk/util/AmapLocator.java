/*
 * Wraps the AMap location client for repeated position fixes. The constructor sets high accuracy,
 * no address lookup and the transport purpose. startLocation then switches to continuous mode at
 * the given interval, wraps the callback in a LocationListenerAdapter and starts the client.
 * stopLocation stops the client and then destroys it, so it belongs at the end of use.
 */
package com.zenverio.goms.appfmk.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public final class AmapLocator {
    /**
     * Created in the constructor and shared by startLocation and stopLocation.
     */
    private AMapLocationClient client;
    /**
     * Holds the constructor's settings; startLocation adds its mode and interval on top and then
     * applies it.
     */
    private AMapLocationClientOption locationOption;

    public AmapLocator(Context context) {
        client = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(false);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
    }

    public final void startLocation(long milliseconds, LocationCallback callback) {
        // Turns off single-shot mode so fixes keep arriving, for example every 2000 ms when
        // milliseconds is 2000.
        locationOption.setOnceLocation(false);
        locationOption.setInterval(milliseconds);
        // The option is applied before the listener is set and the client starts, so the first fix
        // already uses the new interval.
        client.setLocationOption(locationOption);
        client.setLocationListener((AMapLocationListener) new LocationListenerAdapter(callback));
        client.startLocation();
    }

    public final void stopLocation() {
        // The client is stopped while it is still alive, then released with onDestroy.
        client.stopLocation();
        client.onDestroy();
    }
}
