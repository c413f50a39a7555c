/*
 * Shows ADS-B aircraft on an AMap map. Live planes pushed through a PlaneDataRequester reach
 * planeListener, which updates the path model and adds in-view planes to the plane model, while
 * track() fetches historical paths and draws them with alert markers. selectedAnum is shared
 * state: selectMarker and drawTrackSegment write it, and HighlightIconProvider reads it whenever
 * an icon is built. Segmented tracks are fetched one segment at a time, and each next fetch starts
 * from the previous fetch's callback through the shared segmentIndex and trackParam.
 */
package com.zenverio.android.adsb;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.listener.PlaneClickListener;
import com.zenverio.android.adsb.listener.PlaneSelectListener;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.map.MarkerOverlayFactory;
import com.zenverio.android.adsb.convert.CoordConverter;
import com.zenverio.android.adsb.modules.AdsbPath;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.AdsbPlaneModel;
import com.zenverio.android.adsb.modules.FlightPathModel;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.android.util.LogUtils;

import java.util.List;

public class FlightTrackManager extends AbstractTrackView {
    public interface TrackCallback {
        void onTrack(boolean success, String anum, List<AdsbPlane> planes);
    }

    /**
     * Reads selectedAnum at call time, so a later selection changes icons built afterwards without
     * a new provider; numbers are compared ignoring case.
     */
    private class HighlightIconProvider implements IconConverter {
        @Override
        public BitmapDescriptor getIcon(String anum) {
            return (selectedAnum != null && selectedAnum.equalsIgnoreCase(anum)) ?
                    PlaneIcons.getSelectedIcon().createBitmapDescriptor()
                    : PlaneIcons.getNormalIcon().createBitmapDescriptor();
        }
    }

    private static final String TAG = "k";

    private ModelTrackParam trackParam;
    private int segmentIndex = 0; // 当前分段航迹索引
    /**
     * volatile so a write made on one thread is seen by reads on another.
     */
    private volatile String selectedAnum;
    /**
     * Time of the last hide() in milliseconds; it starts at 0, so the first show() also clears
     * planes.
     */
    private long lastActiveTime;

    private FlightPathModel pathModel;
    private AdsbPlaneModel planeModel;
    private AMap map;
    PlaneDataRequester requester;
    PlaneMarkerLayer markerLayer;

    private boolean planeVisible;
    private AdsbPlane selectedPlane;
    private SubParameter lastParameter;
    TrackCallback trackCallback;

    @Deprecated
    public FlightTrackManager(AMap map) {
        this.map = map;

        HighlightIconProvider iconConverter = new HighlightIconProvider();
        MarkerOverlayFactory markerFactory = new MarkerOverlayFactory(map, iconConverter);
        pathModel = new FlightPathModel(map, iconConverter, markerFactory);
        planeModel = new AdsbPlaneModel(map, markerFactory);
        planeVisible = true;

        requester = new PlaneDataRequester(planeListener);
    }

    /**
     * The path model sees every live plane, but a plane is added to the plane model only when it
     * is in view, planes are visible, and it is not the plane shown as the path's last marker.
     */
    private PlaneClickListener planeListener = new PlaneClickListener() {
        @Override
        public void onPlaneClick(AdsbPlane plane) {
            pathModel.updatePath(plane);
            if (!MapUtils.isInView(map, plane.getLatLng())) {
                return;
            }

            String anum = pathModel.getLastMarker() == null ? ""
                    : pathModel.getLastMarker().getAnum();
            if (planeVisible && !anum.equalsIgnoreCase(plane.getAnum())) {
                planeModel.addAdsbPlane(plane);
            }
        }
    };

    @Override
    public void onAttach() {
        super.onAttach();
        requester.resume();
    }

    public void fetchPlanes(LatLng southWest, LatLng northEast, SubParameter subParameter,
                            final SocketManager.AckCallback callback) {
        // A changed parameter, or the first one since lastParameter starts null, triggers stop(),
        // which destroys the SocketManager singleton, and resume(), which registers the listener
        // on a new one; subParameter must not be null because equals is called on it.
        if (!subParameter.equals(lastParameter)) {
            requester.stop();
            requester.resume();
        }
        lastParameter = subParameter;
        requester.fetchPlanes(southWest, northEast, subParameter, callback);
    }

    @Deprecated
    public void fetchPlanes(LatLng southWest, LatLng northEast, String filter,
                            final SocketManager.AckCallback callback) {
        requester.fetchPlanes(southWest, northEast, filter, callback);
    }

    /**
     * Only a marker holding an AdsbPlane changes the selection; for any other marker the path
     * marker is still switched to the plane model's marker for the current selectedAnum.
     */
    public void selectMarker(Marker marker) {
        if (marker != null && marker.getObject() != null
                && marker.getObject() instanceof AdsbPlane) {
            planeModel.setSelectedPlane((AdsbPlane) marker.getObject());
            selectedAnum = ((AdsbPlane) marker.getObject()).getAnum();
            selectedPlane = (AdsbPlane) marker.getObject();
        }
        pathModel.changePlaneMarker(planeModel.getMarker(selectedAnum));
    }

    public void setPlaneSelectListener(PlaneSelectListener listener) {
        pathModel.setTrackListener(listener);
    }

    public void setIconConverter(IconConverter iconConverter) {
        planeModel.setIconConverter(iconConverter);
        pathModel.setIconConverter(iconConverter);
    }

    public void setTrackCallback(TrackCallback trackCallback) {
        this.trackCallback = trackCallback;
    }

    /**
     * Replaces trackParam and resets segmentIndex on every call, even with null; later segments
     * are drawn from fetch callbacks, which call drawTrackSegment without taking this lock.
     */
    public synchronized void track(final ModelTrackParam trackParam,
                                   final AdsbPlane plane) {
        this.trackParam = trackParam;
        segmentIndex = 0;
        if (trackParam == null) {
            LogUtils.warn(TAG, "ModelTrackParam is null");
            return;
        }

        List<ModelTrackParam> segments = trackParam.getSegments();
        boolean segmented = segments != null && !segments.isEmpty();
        if (segmented) {
            pathModel.destroyFlyTrack();
            ModelTrackParam segmentParam = trackParam.getSegments().get(segmentIndex);
            drawTrackSegment(segmentParam, plane, segmented);

        } else {
            drawTrackSegment(trackParam, plane, segmented);
        }
    }

    /**
     * Fetches one span's history. When segmented, each callback advances segmentIndex and fetches
     * the next segment, so requests run strictly in sequence: with three segments, 0's callback
     * fetches 1, 1's fetches 2, and 2's stops because 3 is not less than 3.
     */
    private void drawTrackSegment(final ModelTrackParam param,
                                  final AdsbPlane plane,
                                  final boolean segmented) {
        long start = param.getStartTime();
        long end = param.getEndTime();
        if (TextUtils.isEmpty(param.getAircraftNum())) {
            LogUtils.warn(TAG, "aircraftnum is empty");
            // A segment without an aircraft number is skipped at once; for example, an empty
            // segment 0 of two goes straight to segment 1. Unsegmented, no fetch is made and no
            // callback fires.
            if (segmented && ++segmentIndex < trackParam.getSegments().size())
                drawTrackSegment(trackParam.getSegments().get(segmentIndex), plane, segmented);
            return;
        }

        selectedAnum = param.getAircraftNum();
        LogUtils.debug(TAG, "track param:" + GsonUtils.toJson(param));

        requester.fetchFlyPath(
                param.getAircraftNum(),
                start,
                end,
                new PlaneDataRequester.FlyPathCallback() {
                    @Override
                    public void onFinished(boolean success, String anum, List<AdsbPlane> planes) {
                        if (success) {
                            AdsbPath adsbPath = new AdsbPath(planes);

                            pathModel.addFlyTrack(param, adsbPath, plane, !segmented);
                            drawAlerts(planes, segmented);
                            if (trackCallback != null)
                                trackCallback.onTrack(true, param.getAircraftNum(), planes);
                        } else {
                            // On failure the live plane given to track(), if any, is removed from
                            // the plane model.
                            if (plane != null)
                                planeModel.removeAdsbPlane(plane);
                            if (trackCallback != null)
                                trackCallback.onTrack(false, param.getAircraftNum(), null);
                        }

                        // Advances after success and failure alike; the checks cover track(null)
                        // having replaced trackParam in the meantime.
                        if (segmented && trackParam != null && trackParam.getSegments() != null) {
                            segmentIndex++;
                            if (segmentIndex < trackParam.getSegments().size())
                                drawTrackSegment(trackParam.getSegments().get(segmentIndex), plane, segmented);
                        }
                    }
                }
        );
    }

    /**
     * Marks the first plane found with each of the squawk codes 7700, 7500 and 7600, so at most
     * three planes get markers per call. With reuse true, markers accumulate in the current layer;
     * otherwise a new layer is created for this span.
     */
    private void drawAlerts(List<AdsbPlane> planes, boolean reuse) {
        if (planes.size() <= 0) {
            LogUtils.debug(TAG, "drawException planes is empty");
        }
        if (markerLayer == null || !reuse) {
            markerLayer = new PlaneMarkerLayer(map);
        }

        // 7700
        final AdsbPlane planeMayday = PlaneUtils.findBySquawk(planes, 7700);
        if (planeMayday != null) {
            markerLayer.addPlane(planeMayday);
        }
        // 7500
        final AdsbPlane hijackedPlane = PlaneUtils.findBySquawk(planes, 7500);
        if (hijackedPlane != null) {
            markerLayer.addPlane(hijackedPlane);
        }

        // 7600
        final AdsbPlane radioFailurePlane = PlaneUtils.findBySquawk(planes, 7600);
        if (radioFailurePlane != null) {
            markerLayer.addPlane(radioFailurePlane);
        }
    }

    public void trackFlight(SubParameter subParameter) {
        fetchPlanes(MapUtils.getFarLeft(map),
                MapUtils.getNearRight(map), subParameter, null);
    }

    @Deprecated
    public void trackFlight(String filter) {
        trackFlight(filter, null);
    }

    @Deprecated
    public void trackFlight(String filter, final SocketManager.AckCallback callback) {
        fetchPlanes(MapUtils.getFarLeft(map),
                MapUtils.getNearRight(map), filter, callback);
    }


    /**
     * planeListener reads this flag, so hidden planes are not re-added by later live updates.
     */
    public void setPlaneVisible(boolean visible) {
        planeVisible = visible;
        planeModel.setPlaneVisibleOnMap(visible);
    }

    @Override
    public void show() {
        super.show();
        // Clears only after more than 60000 ms, one minute, since the last hide().
        if (System.currentTimeMillis() - lastActiveTime > 60000) {
            clearPlanesOnMap();
        }
        requester.start();
    }

    @Override
    public void hide() {
        super.hide();
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Removes the drawn track and the current layer's alert markers; the selection is kept.
     */
    public void destroyTrack() {
        pathModel.destroyFlyTrack();
        if (markerLayer != null)
            markerLayer.clearMarkers();
    }

    public void clearPlanesOnMap() {
        planeModel.clearPlaneOnMap();
    }

    public LatLng getSelectedLatLng() {
        com.zenverio.android.adsb.modules.LatLng modelLatLng = getSelectedModelLatLng();
        return modelLatLng == null ? null : CoordConverter.toAMapLatLng(modelLatLng);
    }

    /**
     * selectedPlane is set only by selectMarker, so a selection made through track() alone leaves
     * this null.
     */
    public com.zenverio.android.adsb.modules.LatLng getSelectedModelLatLng() {
        return selectedPlane == null ? null :
                new com.zenverio.android.adsb.modules.LatLng(
                        selectedPlane.getLat(),
                        selectedPlane.getLng());
    }

    public void resetSelection() {
        selectedAnum = null;
        pathModel.resetMarker();
        planeModel.setSelectedPlane(null);
    }

    @Deprecated
    public List<Marker> getMarkers() {
        return planeModel.getMarkers();
    }

    /**
     * Also stops planeListener from adding planes; with no path marker, nothing is hidden.
     */
    public void hideOtherPlanes() {
        planeVisible = false;
        if (pathModel.getLastMarker() != null) {
            planeModel.hidePlanesExclude(pathModel.getLastMarker().getAnum());
        }
    }
}
