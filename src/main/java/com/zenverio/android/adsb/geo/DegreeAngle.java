/*
 * Wraps a plain degree value as a DegreeCoordinate and stores it unchanged.
 */
package com.zenverio.android.adsb.geo;

/**
 * Degree unit
 */
public class DegreeAngle extends DegreeCoordinate {

    public DegreeAngle(double degrees) {
        this.degrees = degrees;
    }
}
