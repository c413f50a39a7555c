package com.zenverio.android.adsb.geo;

import java.io.Serializable;

/**
 * A coordinate in any form, such as degree, radian etc.
 */
public abstract class DegreeCoordinate implements Serializable {
    /**
     * Subclasses convert their input to degrees when they are built; this getter never converts.
     */
    public double getDegrees() {
        return degrees;
    }

    /**
     * Package-private so subclasses in this package can set it; it stays 0.0 if a subclass never
     * assigns it.
     */
    double degrees;


    @Override
    public String toString() {
        return "DegreeCoordinate{" +
                "decimalDegrees=" + degrees +
                " degrees}";
    }
}
