/*
 * Receives each successful fix as longitude first, then latitude.
 */
package com.zenverio.goms.appfmk.util;

public interface LocationCallback {
    void onLocation(double longitude, double latitude);
}
