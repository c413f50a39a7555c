/*
 * Draws one plane's flight track as a single AMap polyline that has one color for each segment,
 * with each color taken from planeColor for a pair of consecutive planes. updatePlanes builds the
 * whole line from a list of plane reports. onPlaneUpdated then adds one point and one color to
 * that line for each later report. lastPlane joins the two paths: it holds the newest plane drawn,
 * so an update with no old plane still gets a segment color. onPlaneUpdated only logs a warning
 * until updatePlanes has created the line, and clear removes the line from the map.
 */
package com.zenverio.android.adsb.convert;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenverio.android.adsb.R;
import com.zenverio.android.adsb.map.AbstractPlaneLayer;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 机型轨迹
 */

public class FlightTrackOverlay extends AbstractPlaneLayer {

    private final String tag = FlightTrackOverlay.class.getSimpleName();

    private Polyline polyline;

    protected AMap map;

    private AdsbPlane lastPlane;

    public FlightTrackOverlay(Context context, AMap map) {
        super(context);
        this.map = map;
    }

    @Override
    public void clear() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    @Override
    public void updatePlanes(List<AdsbPlane> planes) {
        // The size check also covers null and empty lists, because a track needs at least one
        // segment. For example, 3 planes give 3 points and 2 colors.
        if (planes == null || planes.isEmpty() || planes.size() < 2) {
            LogUtils.warn(tag, "path list is illegal");
        } else {
            lastPlane = planes.get(planes.size() - 1);
            List<LatLng> latLngs = new ArrayList<>();
            List<Integer> intList = new ArrayList<>();

            // The first point gets no color, so the color list always has one entry fewer than the
            // point list, and color i-1 belongs to the segment from point i-1 to point i.
            latLngs.add(planes.get(0).getLatLng());
            for (int i = 1; i < planes.size(); i++) {
                latLngs.add(planes.get(i).getLatLng());
                intList.add(planeColor(planes.get(i - 1), planes.get(i)));
            }

            PolylineOptions options = new PolylineOptions();
            options.setDottedLine(false);
            options.colorValues(intList);
            options.width(context.getResources().getDimension(R.dimen.width_fly_track_line));
            // The first call adds a new polyline to the map, and later calls reuse it and replace
            // all its points and colors.
            if (polyline == null) {
                polyline = map.addPolyline(options);
                polyline.setPoints(latLngs);
            } else {
                polyline.setPoints(latLngs);
                polyline.getOptions().colorValues(intList);
            }
        }

    }

    @Override
    public void setVisible(boolean visible) {
        if (polyline != null) {
            polyline.setVisible(visible);
        }
    }

    @Override
    protected synchronized void onPlaneUpdated(AdsbPlane oldPlane, AdsbPlane newPlane) {
        // Needs a line that updatePlanes has already created, because this method only extends an
        // existing line.
        if (polyline != null && polyline.getOptions() != null) {
            List<LatLng> path = polyline.getPoints();
            path.add(newPlane.getLatLng());
            polyline.setPoints(path);

            // A null oldPlane means the caller has no previous report, so the segment is colored
            // from the last plane this overlay drew.
            if (oldPlane == null) {
                oldPlane = lastPlane;
            }

            int color = planeColor(oldPlane, newPlane);

            lastPlane = newPlane;

            // Adds one color for the one new point, which keeps the colors at one fewer than the
            // points.
            List<Integer> intList = polyline.getOptions().getColorValues();

            intList.add(color);
            polyline.getOptions().colorValues(intList);
        } else {
            LogUtils.warn(tag, "path line is empty");
        }
    }

    @Override
    protected void finalize() throws Throwable {
        clear();
        super.finalize();
    }

    @Override
    public boolean isPlaneVisible() {
        // Returns false while no line exists, which is before updatePlanes succeeds or after
        // clear.
        return polyline != null && polyline.isVisible();
    }
}
