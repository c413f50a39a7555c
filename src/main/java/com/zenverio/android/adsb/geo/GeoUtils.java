/*
 * Spherical-earth helpers on Point2 values that assume a mean radius of 6371010 metres. distance
 * gives the great-circle distance by the spherical law of cosines. destination projects a point
 * along an initial bearing.
 */
package com.zenverio.android.adsb.geo;

public class GeoUtils {

    /*
     * 计算两点距离
     */
    public static double distance(Point2 start, Point2 end) {
        // 地球半径
        double R = 6371010;

        double lonDiff = start.getLongitude() - end.getLongitude();

        lonDiff = Math.abs(Math.toRadians(lonDiff));

        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());

        double gitude = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lonDiff);

        // Clamping to [-1, 1] stops rounding error from pushing acos out of its domain, which
        // would give NaN for identical or antipodal points.
        return Math.acos(Math.max(-1, Math.min(1, gitude))) * R;

    }

    public static Point2 destination(final Point2 start, final double azimuth, final double distance) {
        double lat1 = Math.toRadians(start.getLatitude());
        double lon1 = Math.toRadians(start.getLongitude());
        final double brng = Math.toRadians(azimuth);
        final double R = 6371010;
        // Angular distance in radians; for example, 6371010 m gives d = 1.
        double d = distance / R;
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(brng));
        double lon2 = lon1 + Math.atan2(Math.sin(brng) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
        // lat2 and lon2 are in radians, so RadianAngle converts them back to the degrees that
        // Point2 stores.
        return new Point2(new RadianAngle(lat2), new RadianAngle(lon2));
    }
}
