package com.zenverio.android.adsb.geo;

import java.io.Serializable;

/**
 * A point defined by latitude, longitude
 */
public class Point2 implements Serializable {

    /**
     * latitude of the point in decimal degrees.
     */
    double latitude;

    /**
     * longitude of the point in decimal degrees.
     */
    double longitude;


    /**
     * Creates a new Coordinates instance.
     * @param latitude latitude of the point.
     * @param longitude longitude of the point.
     */
    public Point2(DegreeCoordinate latitude, DegreeCoordinate longitude) {
        // Both arguments are read through getDegrees, so a RadianAngle and a DegreeAngle give the
        // same point.
        this.latitude = latitude.getDegrees();
        this.longitude = longitude.getDegrees();
    }

    /**
     * Latitude of the point in decimal degrees.
     * @return Latitude of the point in decimal degrees.
     */
    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a plain Point2.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Point2 other = (Point2) obj;
        // Compares bit patterns, not ==, so NaN equals NaN and 0.0 differs from -0.0; hashCode
        // uses the same bits to stay consistent.
        if (Double.doubleToLongBits(this.latitude) != Double.doubleToLongBits(other.latitude)) {
            return false;
        }
        if (Double.doubleToLongBits(this.longitude) != Double.doubleToLongBits(other.longitude)) {
            return false;
        }
        return true;
    }

    /**
     * Longitude of the point in decimal degrees.
     * @return Longitude of the point in decimal degrees.
     */
    public double getLongitude() {
        return longitude;
    }

    @Override
    public int hashCode() {
        int hash = 3;

        // Folds the 64-bit pattern into 32 bits the same way Double.hashCode does.
        hash = 31 * hash + (int) (Double.doubleToLongBits(this.latitude)
                ^ (Double.doubleToLongBits(this.latitude) >>> 32));
        hash = 31 * hash + (int) (Double.doubleToLongBits(this.longitude)
                ^ (Double.doubleToLongBits(this.longitude) >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        return "Point{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
