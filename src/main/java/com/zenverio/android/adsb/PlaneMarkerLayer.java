/*
 * Draws alert markers on an AMap. Each added plane gets two markers at one converted position: a
 * dot centred on the point, and a label showing its squawk, anchored at its left middle so it
 * extends to the right of the dot. Every marker is kept in one list so clearMarkers can remove
 * them together.
 */
package com.zenverio.android.adsb;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.base.ZenverioApplication;

import java.util.ArrayList;
import java.util.List;

public class PlaneMarkerLayer {
    private AMap map;
    private List<Marker> markers;

    public PlaneMarkerLayer(AMap map) {
        this.map = map;
        markers = new ArrayList<>();
    }

    private View createInfoView(AdsbPlane plane) {
        View view = View
                .inflate(ZenverioApplication.getAppContext(), R.layout.view_map_info,
                        null);
        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvInfo.setText(plane.getSquawk());
        return view;
    }

    public void clearMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Emptying the list after removal leaves the layer ready for new alerts.
        markers.clear();
    }

    public void addPlane(AdsbPlane plane) {
        MarkerOptions options = new MarkerOptions();
        View view = View.inflate(ZenverioApplication.getAppContext(),
                R.layout.adsb_view_red_point, null);
        // Both markers share this point, converted through MapUtils.convertToAMap from the plane's
        // latitude and longitude.
        LatLng latLng = MapUtils.convertToAMap(ZenverioApplication.getAppContext(),
                new LatLng(plane.getLat(), plane.getLng()));
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromView(view));
        options.anchor(0.5f, 0.5f);
        Marker marker = map.addMarker(options);
        markers.add(marker);

        MarkerOptions markerInfo = new MarkerOptions();
        markerInfo.position(latLng);
        // Anchor x 0 puts the label's left edge on the point, so its text sits to the right of the
        // dot.
        markerInfo.anchor(0f, 0.5f);
        markerInfo.icon(BitmapDescriptorFactory.fromView(createInfoView(plane)));
        markers.add(map.addMarker(markerInfo));
    }
}
