/*
 * Holds a latitude and longitude as an immutable value with structural equality.
 */
package com.zenverio.android.adsb.modules

data class LatLng(val lat: Double, val lng: Double)
