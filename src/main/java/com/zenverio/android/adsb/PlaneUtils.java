/*
 * Static helpers for plane data. One computes the distance between two model coordinates,
 * delegating to GeoUtils after wrapping each degree value in Point2. The other searches for the
 * first plane whose squawk string parses to a given integer. INSTANCE is set by the private
 * constructor, which runs from the static initialiser.
 */
package com.zenverio.android.adsb;

import android.text.TextUtils;

import com.zenverio.android.adsb.geo.DegreeAngle;
import com.zenverio.android.adsb.geo.GeoUtils;
import com.zenverio.android.adsb.geo.Point2;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LatLng;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlaneUtils {
    public static PlaneUtils INSTANCE = null;

    static {
        new PlaneUtils();
    }

    private PlaneUtils() {
        INSTANCE = this;
    }

    /**
     * Points are built latitude first, and the end point is passed to GeoUtils before the start
     * point; a null argument fails the Kotlin parameter check.
     */
    public static final double distance(LatLng start, LatLng end) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        Intrinsics.checkParameterIsNotNull(end, "end");

        // 公式中 lat 用 x 表示; lng 用 y 表示
        Point2 startPoint = new Point2(
                new DegreeAngle(start.getLat()),
                new DegreeAngle(start.getLng()));
        return GeoUtils.distance(new Point2(new DegreeAngle(end.getLat()),
                        new DegreeAngle(end.getLng())),
                startPoint);
    }

    /**
     * find alert plane
     */
    public static final AdsbPlane findBySquawk(List<? extends AdsbPlane> path, int squawk) {
        Intrinsics.checkParameterIsNotNull(path, "path");

        // A null or empty squawk never matches. A non-numeric one is treated as 0, so it matches
        // only a search for 0, and leading zeros parse away, so "0770" matches 770.
        for (AdsbPlane plane : path) {
            int squawkValue;
            Integer parsed;
            if (plane.getSquawk() != null
                    && (parsed = StringsKt.toIntOrNull(plane.getSquawk())) != null)
                squawkValue = parsed;
            else
                squawkValue = 0;
            if (!TextUtils.isEmpty(plane.getSquawk()) && squawkValue == squawk)
                return plane;
        }

        return null;
    }
}
