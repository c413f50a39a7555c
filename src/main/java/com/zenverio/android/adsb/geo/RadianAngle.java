/*
 * Builds a DegreeCoordinate from radians by converting them to degrees; for example, π gives 180.
 */
package com.zenverio.android.adsb.geo;

/**
 * Radian unit
 */
public class RadianAngle extends DegreeCoordinate {

    private double radians;

    public RadianAngle(double radians) {
        this.degrees = Math.toDegrees(radians);
        this.radians = radians;
    }

}
