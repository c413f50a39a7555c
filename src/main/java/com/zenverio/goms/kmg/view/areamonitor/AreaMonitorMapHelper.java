/*
 * Draws an airport area-monitor map: one text label and one hidden plane marker per parking stand,
 * plus live ADS-B planes handled by a FlightTrackManager. Place data builds the overlays once;
 * each batch of stand dynamics then decides which labels and markers show, from occupancy, the
 * fragment's filter settings and parent/child stand links. switchMode moves between ground view,
 * where a repeating timer asks the fragment to reload dynamics, and air view, where the tracker is
 * subscribed with the fragment's plane setting and live planes are shown. Camera-change and tap
 * callbacks resize or hide labels by zoom, resubscribe tracking and route selections to the
 * fragment. onCreate must run before most other methods because it creates adsbTracker; onResume
 * and onPause pair EventBus registration with showing and hiding the tracker.
 */
package com.zenverio.goms.kmg.view.areamonitor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.zenverio.core.Tagged;
import com.zenverio.android.adsb.FlightTrackManager;
import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.PlaneIcons;
import com.zenverio.android.adsb.SocketManager;
import com.zenverio.android.adsb.listener.PlaneSelectListener;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.adsb.modules.ValidateFailedEvent;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.view.location.AirportLocator;
import com.zenverio.goms.appfmk.view.dialog.LoadingDialog;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.fragment.FragmentAreaMonitor;
import com.zenverio.goms.kmg.model.json.ModelAreaAircraft;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingView;
import com.zenverio.goms.kmg.model.json.ModelAreaSettingPlane;
import com.zenverio.goms.kmg.model.json.ModelFSettingBase;
import com.zenverio.goms.kmg.util.AdsbTokenLoader;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.google.android.material.snackbar.Snackbar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Map helper for the area monitor. It draws parking stands as text labels and plane markers keyed
 * by parking id, and switches between ground view (viewMode 0) and air view (viewMode 1) with ADS-B
 * planes from FlightTrackManager. It also handles map and marker clicks for both kinds of marker.
 */
public class AreaMonitorMapHelper extends WeaRadarMapHelper2 implements AMap.OnMapClickListener, AMap.OnMarkerClickListener{
    /**
     * Log tag used by the ground-data and lifecycle log lines.
     */
    private final String TAG = "AreaMonitorMapHelper";

    /**
     * At zoom 15 or more, onCameraChangeFinish resizes the stand labels and shows them; below it
     * they are hidden.
     */
    public final int labelZoomLevel = 15;
    /**
     * At zoom 12 or less, and outside track mode, each finished camera move resubscribes live
     * plane tracking.
     */
    public final int detailZoomLevel = 12;
    /**
     * In ground view, a finished camera move below zoom 14 switches to air view unless track mode
     * is on.
     */
    public final int parkingHideZoom = 14;
    /**
     * Minimum zoom used when showSearchedPlanes centres on the first matching live plane; a wider
     * view is zoomed in to 6.
     */
    public final int trackFitZoom = 6;
    /**
     * startRefreshTimer passes this value with TimeUnit.MILLISECONDS, so it is read as milliseconds.
     */
    public final int refreshIntervalMs = 60_000;
    /**
     * Duration passed to every camera animation started here.
     */
    public final int animationDurationMs = 500;

    /**
     * Stand plane markers matched by the last search. Each one carries its ModelAreaParkingView as
     * the marker object, which isSearchResult and clearSearchResults read back.
     */
    private List<Marker> searchResultMarkers = new ArrayList<>();
    /**
     * Live ADS-B markers matched by the last registration search (searchType 1).
     */
    private List<Marker> planeSearchMarkers = new ArrayList<>();

    /**
     * 0 is ground view and 1 is air view. switchMode assigns it only in cases 0 and 1, and it
     * starts in air view.
     */
    public int viewMode = 1;
    /**
     * Remembers whether the zoom-driven label pass last showed the labels, so crossing
     * labelZoomLevel toggles their visibility once instead of on every camera move.
     */
    private boolean labelsShown = false;

    protected Context context;
    private FragmentAreaMonitor monitorFragment;

    /**
     * Stand views keyed by parking id. It stays null until drawParkingPlaces first runs with a
     * non-empty list, and many methods take null or empty as having no ground data.
     */
    protected SparseArray<ModelAreaParkingView> parkingViews;

    /**
     * Aircraft number of the last tapped stand marker. updateDynamicPlanes uses it to keep the
     * selected icon on that stand across refreshes.
     */
    private String clickedAircraftNum;
    /**
     * Last tapped live plane marker. When the selection moves or is cleared, it gets the searched
     * icon back if its title matches the keyword.
     */
    private Marker selectedMarker;

    /**
     * Stand whose marker currently shows the selected icon; resetPlaneIcon and
     * resetLastClickedParking restore its normal icon.
     */
    private ModelAreaParkingView lastClickedParkingView;

    /**
     * Created in onCreate before the tracker, so the icon converter always has a default to
     * return.
     */
    private BitmapDescriptor defaultPlaneIcon;

    /**
     * Set by showTrack. When false, the track callback only forwards speed updates to the fragment
     * and never moves the camera.
     */
    private boolean followPlane;

    /**
     * Latest position reached by the tracked plane; mode 3 falls back to it when the tracker has
     * no selected position.
     */
    private LatLng lastPlaneLatLng;

    /**
     * When true, map taps are ignored, the zoom-based switch to air view is skipped, and finished
     * camera moves resubscribe only the selected aircraft.
     */
    private boolean trackMode;

    /**
     * Registration of the selected live plane, or null for none. Several track callbacks destroy
     * the track when this is null.
     */
    private String selectedAircraftNum;

    /**
     * Created in onCreate and set to null in onDestroy.
     */
    private FlightTrackManager adsbTracker;

    /**
     * Handle of the interval started by startRefreshTimer, captured in onSubscribe so
     * stopRefreshTimer can dispose it.
     */
    private Disposable refreshDisposable;

    /**
     * While true, onResume does not show the tracker and track-mode camera moves do not
     * resubscribe.
     */
    private boolean paused;

    /**
     * True from mode 2 until mode 3. While set, zoomed-out camera moves with the plane-path button
     * selected subscribe only the selected aircraft.
     */
    private boolean trackingSelected;
    /**
     * Zoom saved when the route is shown (mode 2) and restored when it is left (mode 3).
     */
    private float zoomBeforeTrack;

    private float cameraZoom;

    /**
     * Shared by the callbacks of an animated switch so that the follow-up work runs at most once,
     * whichever of onCancel or onFinish arrives first.
     */
    private boolean modeCallbackDone;

    /**
     * Callback installed by subscribeTrack; each call replaces the previous one in the tracker.
     */
    private FlightTrackManager.TrackCallback planeUpdateListener;

    private Typeface typeface;

    /**
     * Set only by registration searches. The icon converter and matchesSearchKeyword compare live
     * plane titles against it, case-insensitively.
     */
    private String searchKeyword;

    private Disposable searchDisposable;

    private boolean airModeOn = false;

    private Tagged noopCallback = new Tagged() {};

    /**
     * Registers this helper as the map's click and marker-click listener, so onMapClick and
     * onMarkerClick below receive every tap. The tracker is not built here but in onCreate.
     */
    public AreaMonitorMapHelper(Context context, FragmentAreaMonitor fragment, MapView mapView) {
        super(context, mapView);
        this.context = context;
        this.monitorFragment = fragment;
        mapView.getMap().setOnMapClickListener(this);
        mapView.getMap().setOnMarkerClickListener(this);
        // Typeface loaded from the app assets and applied to every stand label.
        typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/HelveticaNeueLTPro-Md.otf");
    }

    /**
     * Builds a stand's plane marker with the default icon, centred on its anchor point. It starts
     * hidden, and updateParkingView or refreshPlaneVisibility show it later. Its z-index of 6
     * keeps it above the labels, which use 5.
     */
    private Marker createPlaneMarker(ModelAreaParkingView parkingView, List<LatLng> points) {
        MarkerOptions opts = new MarkerOptions();
        opts.icon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(0)))
                .anchor(0.5f, 0.5f);
        // Five-point outlines are placed midway between the midpoints of two opposite edges, with a
        // rotation from the bearing between them plus 270 degrees. Other outlines are placed at the
        // centre of their points.
        if (points.size() == 5) {
            LatLng anchorA = GeneralUtils.getMidpoint(points.get(0), points.get(1));
            LatLng anchorB = GeneralUtils.getMidpoint(points.get(2), points.get(3));
            opts.position(GeneralUtils.getMidpoint(anchorA, anchorB));
            opts.rotateAngle(GeneralUtils.getBearing(anchorA, anchorB) + 270f);
        } else {
            opts.position(GeneralUtils.getCenter(points));
        }
        Marker marker = aMap.addMarker(opts);
        // Attaching the stand view lets onMarkerClick tell stand markers from live planes and lets
        // search read the dynamic back.
        marker.setObject(parkingView);
        marker.setVisible(false);
        marker.setZIndex(6f);
        return marker;
    }

    /**
     * Returns null when the stand has no parking number; callers check for null before using the
     * label.
     */
    private Text createParkingLabel(ModelAreaParkingPlace place, int size) {
        if (TextUtils.isEmpty(place.getParking_num())) {
            return null;
        }
        TextOptions opts = new TextOptions();
        LatLng textPos;
        // Label position: a child stand (one with a parent id) uses its first point. An outline of
        // five or more points uses the intersection of the line through points 1 and 2 with the
        // line through points 3 and 4. Anything else uses the first point moved 0.00012 degrees of
        // latitude north.
        if (!GeneralUtils.isEmptyString(place.getParent_parking_id())) {
            textPos = place.getLatLngs().get(0);
        } else if (place.getLatLngs().size() >= 5) {
            textPos = GeneralUtils.getLineIntersection(
                    place.getLatLngs().get(1),
                    place.getLatLngs().get(2),
                    place.getLatLngs().get(3),
                    place.getLatLngs().get(4));
        } else {
            textPos = new LatLng(place.getLatLngs().get(0).latitude + 0.00012, place.getLatLngs().get(0).longitude);
        }
        opts.fontColor(context.getResources().getColor(R.color.bg_209b9a))
                .text(place.getParking_num())
                .backgroundColor(Color.TRANSPARENT)
                .fontSize(size)
                .typeface(typeface)
                .position(textPos);
        // z-index 5 keeps labels below the stand plane markers at 6.
        opts.zIndex(5f);
        return aMap.addText(opts);
    }

    /**
     * Sets label and plane visibility for one stand from its dynamic. isVip is true when the stand
     * is occupied and passes matchesFilter; such a stand shows its label and plane. If the stand
     * has children, their labels and planes are hidden, and a child stand hides its parent's label
     * and plane. Otherwise the stand's plane stays hidden. A parent stand shows its own label only
     * when no child is occupied.
     */
    private void updateParkingView(SparseArray<ModelAreaParkingDynamic> sparseArray, ModelAreaParkingView parkingView, boolean isVip) {
        int parkingId = parkingView.getModelAreaParkingPlace().getParking_id();
        int parent_id = 0;
        if (!TextUtils.isEmpty(parkingView.getModelAreaParkingPlace().getParent_parking_id())) {
            // A non-numeric parent id makes Integer.valueOf throw NumberFormatException.
            parent_id = Integer.valueOf(parkingView.getModelAreaParkingPlace().getParent_parking_id());
        }
        String child_ids = parkingView.getModelAreaParkingPlace().getChild_parking_id();
        if (isVip) {
            setParkingVisibility(parkingView, true, isVip);
            if (!TextUtils.isEmpty(child_ids)) {
                setChildrenVisibility(false, child_ids, -1);
            } else if (parent_id > 0) {
                setChildrenVisibility(true, child_ids, parkingId);
                setParkingVisibility(parkingViews.get(parent_id), false, false);
            }
        } else {
            // Example: parent 10 with children "11,12", where only 11's dynamic has an in_fid.
            // hasPlane becomes true, so 10's label and plane are hidden, 11's label is shown, and
            // 12's label is hidden. No child plane is shown, because isVip is false in this
            // branch. Children with no dynamic in the batch are left as they are.
            if (!TextUtils.isEmpty(child_ids)) {
                String[] ids = child_ids.split(",");
                int[] parsedIds = new int[ids.length];
                boolean hasPlane = false;
                for (int j = 0; j < ids.length; j++) {
                    if (!TextUtils.isEmpty(ids[j])) {
                        parsedIds[j] = Integer.valueOf(ids[j]);
                        ModelAreaParkingDynamic childDynamic = sparseArray.get(parsedIds[j]);
                        if (childDynamic != null && !TextUtils.isEmpty(childDynamic.getIn_fid())) {
                            hasPlane = true;
                        }
                    }
                }
                setParkingVisibility(parkingView, !hasPlane, false);
                for (int i : parsedIds) {
                    ModelAreaParkingDynamic childDynamic = sparseArray.get(i);
                    if (childDynamic != null) {
                        if (!TextUtils.isEmpty(childDynamic.getIn_fid())) {
                            ModelAreaParkingView childView = parkingViews.get(i);
                            setParkingVisibility(childView, true, isVip);
                        } else {
                            setParkingVisibility(parkingViews.get(i), !hasPlane, false);
                        }
                    }
                }
            } else if (parkingView.getParkingPlane() != null) {
                parkingView.getParkingPlane().setVisible(false);
            }
        }
    }

    /**
     * Labels and planes are shown only in ground view (viewMode 0). Hiding applies in every mode. A
     * null view is ignored.
     */
    private void setParkingVisibility(ModelAreaParkingView parkingView, boolean showLabel, boolean showPlane) {
        if (parkingView == null) {
            return;
        }
        if (showLabel && viewMode == 0) {
            if (parkingView.getParkingNum() != null && !parkingView.getParkingNum().isVisible()) {
                parkingView.getParkingNum().setVisible(true);
                parkingView.getParkingNum().setPosition(parkingView.getParkingNum().getPosition());
            }
        } else {
            if (parkingView.getParkingNum() != null && parkingView.getParkingNum().isVisible()) {
                parkingView.getParkingNum().setVisible(false);
            }
        }
        if (parkingView.getParkingPlane() != null) {
            if (showPlane) {
                if (viewMode == 0 && !parkingView.getParkingPlane().isVisible()) {
                    parkingView.getParkingPlane().setVisible(true);
                    parkingView.getParkingPlane().setPosition(parkingView.getParkingPlane().getPosition());
                }
            } else {
                if (parkingView.getParkingPlane().isVisible()) {
                    parkingView.getParkingPlane().setVisible(false);
                }
            }
        }
    }

    /**
     * Parses a comma-separated id list. Empty entries become -1 and are skipped, and the entry
     * equal to id is excluded; -1 excludes none. The flag is passed as the label flag, so
     * children's plane markers are always hidden here.
     */
    private void setChildrenVisibility(boolean showPlane, String child_ids, int id) {
        String[] ids = child_ids.split(",");
        if (ids.length > 0) {
            for (String strId : ids) {
                int childId = -1;
                if (!TextUtils.isEmpty(strId)) {
                    childId = Integer.valueOf(strId);
                }
                if (childId > 0 && id != childId) {
                    ModelAreaParkingView childView = parkingViews.get(childId);
                    setParkingVisibility(childView, showPlane, false);
                }
            }
        }
    }

    /**
     * Decides whether a stand's dynamic passes the fragment's filter settings. A null dynamic, or
     * one with neither an inbound nor an outbound flight number, fails. With no settings, or with
     * "all" selected, the result is just the dynamic's plane flag. Otherwise every active
     * criterion must pass, and each criterion passes if either the inbound side or the outbound
     * side matches.
     */
    private boolean matchesFilter(ModelAreaParkingDynamic dynamic) {
        if (dynamic == null) {
            return false;
        }
        if (TextUtils.isEmpty(dynamic.getIn_fnum()) && TextUtils.isEmpty(dynamic.getOut_fnum())) {
            return false;
        }
        ModelAreaSettingPlane setting = monitorFragment.getSettingPlane();
        if (setting == null || setting.isAll()) {
            return dynamic.isHasPlane();
        } else {
            ModelFSettingBase vip = setting.getVip();
            if (vip != null && !TextUtils.isEmpty(vip.getServerValue())) {
                // A VIP filter requires either side to have its VIP flag equal to 1.
                if (dynamic.getIn_is_vip() != 1 && dynamic.getOut_is_vip() != 1) {
                    return false;
                }
            }
            // Route matching is a case-insensitive substring test of the inbound origin code or
            // the outbound destination code inside the selected codes string.
            if (setting.getAirroute() != null && !TextUtils.isEmpty(setting.getAirroute().getSelectedThreeCodes())) {
                String dep = setting.getAirroute().getSelectedThreeCodes().toLowerCase();
                boolean depMatch = !TextUtils.isEmpty(dynamic.getIn_forg_iata()) && dep.contains(dynamic.getIn_forg_iata().toLowerCase());
                boolean arrMatch = !TextUtils.isEmpty(dynamic.getOut_fdst_iata()) && dep.contains(dynamic.getOut_fdst_iata().toLowerCase());
                if (!depMatch && !arrMatch) {
                    return false;
                }
            }
            if (setting.getAirline() != null && !TextUtils.isEmpty(setting.getAirline().getValue())) {
                String airline = setting.getAirline().getValue().toLowerCase();
                boolean depMatch;
                boolean arrMatch;
                // In include mode a side passes when its airline code appears in the setting.
                // Otherwise a side passes when its code is present but absent from the setting.
                // Example: setting "MU,CA" in exclude mode, inbound "MU", outbound "CZ": inbound
                // fails, outbound passes, so the dynamic is kept.
                if (setting.getAirline().isContain()) {
                    depMatch = !TextUtils.isEmpty(dynamic.getIn_airlines_iata()) && airline.contains(dynamic.getIn_airlines_iata().toLowerCase());
                    arrMatch = !TextUtils.isEmpty(dynamic.getOut_airlines_iata()) && airline.contains(dynamic.getOut_airlines_iata().toLowerCase());
                } else {
                    depMatch = !TextUtils.isEmpty(dynamic.getIn_airlines_iata()) && !airline.contains(dynamic.getIn_airlines_iata().toLowerCase());
                    arrMatch = !TextUtils.isEmpty(dynamic.getOut_airlines_iata()) && !airline.contains(dynamic.getOut_airlines_iata().toLowerCase());
                }
                if (!depMatch && !arrMatch) {
                    return false;
                }
            }
            if (setting.getFlightType() != null && !TextUtils.isEmpty(setting.getFlightType().getServerValue())) {
                String category = setting.getFlightType().getServerValue();
                // Unlike the other criteria, the category test is case-sensitive.
                boolean depMatch = !TextUtils.isEmpty(dynamic.getIn_fcategory()) && category.contains(dynamic.getIn_fcategory());
                boolean arrMatch = !TextUtils.isEmpty(dynamic.getOut_fcategory()) && category.contains(dynamic.getOut_fcategory());
                if (!depMatch && !arrMatch) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Installs the tracker callback for one track request. On a non-empty successful update
     * outside track mode, it needs followPlane or a selection, plus the fragment's selected
     * aircraft matching the reported one; with neither followPlane nor a selection it destroys the
     * track. When not following, it only pushes the latest speed to the fragment. When following,
     * it moves the camera to the plane, or to fit the route in track mode. A failed or empty
     * update in track mode fits the camera to the first segment's endpoints.
     */
    private void subscribeTrack(final ModelTrackParam trackParam) {
        planeUpdateListener = new FlightTrackManager.TrackCallback() {
            @Override
            public void onTrack(boolean success, String aircraftNum, List<AdsbPlane> planeList) {
                if (success && planeList != null && planeList.size() != 0) {
                    if (!trackMode) {
                        if (followPlane || selectedAircraftNum != null) {
                            ModelAreaAircraft selectedAircraftModel = monitorFragment.getSelectedAircraft();
                            if (selectedAircraftModel == null || !TextUtils.equals(selectedAircraftModel.getAircraft_num(), aircraftNum)) {
                                return;
                            }
                        } else {
                            adsbTracker.destroyTrack();
                            return;
                        }
                    } else {
                        // In track mode every update resubscribes the single aircraft, keeping the
                        // subscription narrowed to it.
                        trackAircraft(aircraftNum);
                    }
                    if (!followPlane) {
                        if (selectedAircraftNum != null) {
                            double latestSpeed = latestSpeed(planeList);
                            if (latestSpeed > 0d) {
                                planeList.get(planeList.size() - 1).setSpd(latestSpeed);
                                // The plane is captured immediately; the chain only delivers it to
                                // the fragment on the main thread.
                                Observable.just(planeList.get(planeList.size() - 1))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<AdsbPlane>() {
                                            @Override
                                            public void accept(AdsbPlane adsbPlane) throws Exception {
                                                monitorFragment.updatePlane(adsbPlane);
                                            }
                                        });
                            }
                        } else {
                            adsbTracker.destroyTrack();
                        }
                        return;
                    }
                    selectedAircraftNum = aircraftNum;
                    if (trackMode) {
                        // A track parameter with no segments leaves the camera where it is, and
                        // the speed update below is skipped too.
                        if (trackParam == null || trackParam.getSegments() == null || trackParam.getSegments().isEmpty()) {
                            return;
                        }
                        ModelTrackParam firstSegment = trackParam.getSegments().get(0);
                        // When departure and arrival differ, the camera fits departure, every
                        // received point and arrival. Otherwise it follows the newest point at the
                        // current zoom.
                        if (!firstSegment.getDepPosition().equals(firstSegment.getArrLatlng())) {
                            LatLngBounds.Builder latLngBoundBuilder = new LatLngBounds.Builder();
                            latLngBoundBuilder.include(firstSegment.getDepPosition());
                            for (AdsbPlane plane : planeList) {
                                latLngBoundBuilder.include(plane.getLatLng());
                            }
                            latLngBoundBuilder.include(firstSegment.getArrLatlng());
                            LatLngBounds bounds = latLngBoundBuilder.build();
                            int padding = monitorFragment.getResources().getDimensionPixelOffset(R.dimen.blank_130dp);
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                            MapUtils.animateCamera(aMap, cameraUpdate, animationDurationMs, null);
                        } else {
                            lastPlaneLatLng = planeList.get(planeList.size() - 1).getLatLng();
                            MapUtils.animateCameraToKeepZoom(aMap, lastPlaneLatLng, animationDurationMs);
                        }
                    } else {
                        lastPlaneLatLng = planeList.get(planeList.size() - 1).getLatLng();
                        MapUtils.animateCameraToKeepZoom(aMap, lastPlaneLatLng, animationDurationMs);
                    }
                    if (selectedAircraftNum != null) {
                        double latestSpeed = latestSpeed(planeList);
                        if (latestSpeed > 0d) {
                            planeList.get(planeList.size() - 1).setSpd(latestSpeed);
                            Observable.just(planeList.get(planeList.size() - 1))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<AdsbPlane>() {
                                        @Override
                                        public void accept(AdsbPlane adsbPlane) throws Exception {
                                            monitorFragment.updatePlane(adsbPlane);
                                        }
                                    });
                        }
                    } else {
                        adsbTracker.destroyTrack();
                    }
                } else if (trackMode) {
                    ModelTrackParam param = trackParam.getSegments().get(0);
                    LatLngBounds.Builder latLngBoundBuilder = new LatLngBounds.Builder();
                    latLngBoundBuilder.include(param.getDepPosition());
                    latLngBoundBuilder.include(param.getArrLatlng());
                    LatLngBounds bounds = latLngBoundBuilder.build();
                    int padding = monitorFragment.getResources().getDimensionPixelOffset(R.dimen.blank_130dp);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    MapUtils.animateCamera(aMap, cameraUpdate, animationDurationMs, null);
                }
            }
        };
        adsbTracker.setTrackCallback(planeUpdateListener);
    }

    /**
     * Narrows the tracker subscription to one aircraft by building a single-item parameter.
     */
    private void trackAircraft(String aircraftNum) {
        SubParameter.Builder builder = new SubParameter.Builder();
        List<String> aircraftSet = new ArrayList<>();
        aircraftSet.add(aircraftNum);
        builder.setAircraft(aircraftSet);
        adsbTracker.trackFlight(builder.build());
        LogUtil.logInfo("flight track 1", "sub msg is " + aircraftSet.toString());
    }

    /**
     * Draws a grey geodesic line, 2 dp wide, between the first segment's departure and arrival,
     * then fits the camera to both ends. Null or empty segments do nothing.
     */
    public void drawTrackRoute(ModelTrackParam trackParam) {
        if (trackParam == null || trackParam.getSegments() == null || trackParam.getSegments().isEmpty()) {
            return;
        }
        ModelTrackParam param = trackParam.getSegments().get(0);
        PolylineOptions options = new PolylineOptions()
                .add(param.getDepPosition(), param.getArrLatlng())
                .width(DisplayUtils.dpToPx(monitorFragment.getContext(), 2.0F))
                .geodesic(true)
                .color(Color.GRAY);
        aMap.addPolyline(options);
        LatLngBounds.Builder latLngBoundBuilder = new LatLngBounds.Builder();
        latLngBoundBuilder.include(param.getDepPosition());
        latLngBoundBuilder.include(param.getArrLatlng());
        LatLngBounds bounds = latLngBoundBuilder.build();
        int padding = monitorFragment.getResources().getDimensionPixelOffset(R.dimen.blank_130dp);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        MapUtils.animateCamera(aMap, cameraUpdate, animationDurationMs, null);
    }

    /**
     * Tells whether a fresh dynamic belongs to a stand matched by the last search. It runs before
     * the new dynamic is attached to its view, so it depends on how ModelAreaParkingDynamic
     * defines equals.
     */
    private boolean isSearchResult(ModelAreaParkingDynamic dynamic) {
        if (searchResultMarkers.size() > 0) {
            for (Marker marker : searchResultMarkers) {
                ModelAreaParkingView parkingView = (ModelAreaParkingView) marker.getObject();
                if (parkingView.getModelAreaParkingDynamic() != null && parkingView.getModelAreaParkingDynamic().equals(dynamic)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the points from the end of the list back to the start, taking the end as newest, and
     * compares each timestamp with the current time in seconds. It returns the first positive
     * speed. It returns -1 as soon as a point is more than 10000 seconds old, or when no point has
     * a positive speed. Example: the last point is 5 s old with speed 0 and the one before is 20 s
     * old with speed 230, so the result is 230.
     */
    private double latestSpeed(List<AdsbPlane> planes) {
        long currentTime = System.currentTimeMillis() / 1000;
        for (int i = planes.size() - 1; i >= 0; i--) {
            AdsbPlane plane = planes.get(i);
            long diff = currentTime - plane.getTime();
            if (diff > 10_000) {
                return -1d;
            } else {
                if (plane.getSpd() > 0d) {
                    return planes.get(i).getSpd();
                }
            }
        }
        return -1d;
    }

    /**
     * Maps 1 to searched, 2 to selected and 3 to VIP; 0 and every other value give the default
     * icon.
     */
    private int getPlaneIconRes(int status) {
        int res = R.mipmap.ic_plane_default;
        switch (status) {
            case 1:
                res = R.mipmap.ic_plane_searched;
                break;
            case 2:
                res = R.mipmap.ic_plane_selected;
                break;
            case 3:
                res = R.mipmap.ic_plane_vip;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Shows the loading dialog before asking the fragment to look the aircraft up by registration.
     */
    private void queryAircraftWithLoading(String aircraftNum) {
        LoadingDialog.getInstance().show(monitorFragment.getActivity());
        monitorFragment.queryAircraft(aircraftNum, 0, 0, true, false);
    }

    /**
     * False when no stand has been tapped or the dynamic is null; otherwise an exact match on the
     * aircraft number.
     */
    private boolean isSelectedAircraft(ModelAreaParkingDynamic dynamic) {
        if (clickedAircraftNum == null || dynamic == null) {
            return false;
        }
        return clickedAircraftNum.equals(dynamic.getAircraft_num());
    }

    private int getPlaneIconState(ModelAreaParkingDynamic dynamic) {
        return dynamic != null && dynamic.isSearch() ? 1 : 0;
    }

    /**
     * Case-insensitive substring test; an empty keyword or title never matches.
     */
    private boolean matchesSearchKeyword(String title) {
        return !(TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(title)) && title.toLowerCase().contains(searchKeyword.toLowerCase());
    }

    /**
     * Forwards live plane updates to the fragment on the main thread, only for the currently
     * selected registration.
     */
    private PlaneSelectListener createPlaneListener() {
        return new PlaneSelectListener() {
            @Override
            public void onPlaneSelected(final AdsbPlane plane) {
                if (selectedAircraftNum != null && plane != null && selectedAircraftNum.equals(plane.getAnum())) {
                    Observable.just(0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer integer) throws Exception {
                                    monitorFragment.updatePlane(plane);
                                }
                            });
                }
            }
        };
    }

    /**
     * Chooses each live plane's icon by title: the searched icon when the title contains the
     * keyword (case-insensitive), otherwise the shared default. A new descriptor is built for each
     * match.
     */
    private IconConverter createPlaneIconProvider() {
        return new IconConverter() {
            @Override
            public BitmapDescriptor getIcon(String title) {
                if (TextUtils.isEmpty(searchKeyword) || TextUtils.isEmpty(title)) {
                    return defaultPlaneIcon;
                }
                if (title.toLowerCase().contains(searchKeyword.toLowerCase())) {
                    return BitmapDescriptorFactory.fromResource(getPlaneIconRes(1));
                } else {
                    return defaultPlaneIcon;
                }
            }
        };
    }

    /**
     * Requests an ADS-B token and shows the tracker if it exists. The call from onCreate comes
     * before the tracker is created, so there it only requests the token.
     */
    private void enableAirPlaneSocket() {
        LogUtil.logInfo(TAG, "enable air plane socket");
        AdsbTokenLoader.requestAdsbToken();
        if (adsbTracker != null) {
            adsbTracker.show();
        }
    }

    /**
     * Follow-up of switching to ground view. With a current query, it shows the matched stand
     * markers and centres on the first one; without one, it re-shows and forgets them. In both
     * cases it then clears selections, hides the live planes, reloads stand dynamics and restarts
     * the refresh timer.
     */
    private void restoreSearchResults() {
        if(monitorFragment.getCurrentQuery()!=null) {
            for (Marker marker : searchResultMarkers) {
                marker.setVisible(true);
                marker.setPosition(marker.getPosition());
            }
            if (searchResultMarkers.size() > 0) {
                CameraUpdate update = CameraUpdateFactory.newLatLng(searchResultMarkers.get(0).getPosition());
                MapUtils.animateCamera(aMap, update, animationDurationMs, null);
            }
        }else{
            if(searchResultMarkers.size()>0) {
                for (Marker marker : searchResultMarkers) {
                    marker.setVisible(true);
                    marker.setPosition(marker.getPosition());
                }
                searchResultMarkers.clear();
            }
        }
        monitorFragment.resetSelection(false);
        adsbTracker.resetSelection();
        adsbTracker.setPlaneVisible(false);
        monitorFragment.loadParkingDynamics(false);
        startRefreshTimer();
    }

    /**
     * Follow-up of switching to air view. It makes sure the socket is connected, stops the ground
     * refresh, hides all stand overlays, and clears the stand and live selections. With a current
     * query, it shows the matched live planes instead of the matched stands. It then subscribes
     * the tracker with the fragment's plane setting and shows the planes.
     */
    private void showSearchedPlanes() {
        if (!SocketManager.getInstance().isConnected()) {
            enableAirPlaneSocket();
        }
        monitorFragment.resetSelection(false);
        stopRefreshTimer();
        hideGroundData();
        cancelSearchSubscription();
        resetPlaneIcon();
        clearSelectedAircraft();
        if(monitorFragment.getCurrentQuery()!=null) {
            for (Marker marker : planeSearchMarkers) {
                marker.setVisible(true);
                marker.setPosition(marker.getPosition());
            }
            if (searchResultMarkers.size() > 0) {
                for (Marker marker : searchResultMarkers) {
                    marker.setVisible(false);
                }
            }
            if (planeSearchMarkers.size() > 0) {
                CameraUpdate update;
                // Example: at zoom 4 the camera jumps in to zoom 6 on the first match; at zoom 9
                // it only recentres.
                if (aMap.getCameraPosition().zoom < trackFitZoom) {
                    update = CameraUpdateFactory.newLatLngZoom(planeSearchMarkers.get(0).getPosition(), trackFitZoom);
                } else {
                    update = CameraUpdateFactory.newLatLng(planeSearchMarkers.get(0).getPosition());
                }
                MapUtils.animateCamera(aMap, update, animationDurationMs, null);
            }
        }
        adsbTracker.trackFlight(monitorFragment.getPlaneSetting());
        LogUtil.logInfo("flight track 2", "sub msg is "+monitorFragment.getPlaneSetting());
        adsbTracker.setPlaneVisible(true);
    }

    /**
     * Stopping first keeps at most one interval alive. RxJava's interval waits one full period
     * before its first tick, so dynamics are reloaded every 60 s starting 60 s after the call.
     */
    private void startRefreshTimer() {
        stopRefreshTimer();
        Observable.interval(refreshIntervalMs, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        refreshDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    void onTick(Long value) {
                        monitorFragment.loadParkingDynamics(true);
                    }
                });
    }

    private void stopRefreshTimer() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    /**
     * Hides every stand label and plane marker regardless of view mode; labelsShown is left as it
     * was.
     */
    private void hideGroundData() {
        if (parkingViews != null && parkingViews.size() > 0) {
            LogUtil.logInfo(TAG, "hide ground data begin");
            int size = parkingViews.size();
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView modelAreaParkingView = parkingViews.valueAt(i);
                if (modelAreaParkingView.getParkingNum() != null) {
                    modelAreaParkingView.getParkingNum().setVisible(false);
                    modelAreaParkingView.getParkingNum().setPosition(modelAreaParkingView.getParkingNum().getPosition());
                }
                if (modelAreaParkingView.getParkingPlane() != null) {
                    modelAreaParkingView.getParkingPlane().setVisible(false);
                }
            }
            LogUtil.logInfo(TAG, "hide ground data finish");
        }
    }

    private void cancelSearchSubscription() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    private void clearSelectedAircraft() {
        selectedAircraftNum = null;
    }

    /**
     * Restores the last tapped stand's normal icon but keeps the reference;
     * resetLastClickedParking also forgets it. Both expect that stand to have a plane marker.
     */
    private void resetPlaneIcon() {
        if (lastClickedParkingView != null) {
            int state = getPlaneIconState(lastClickedParkingView.getModelAreaParkingDynamic());
            int res = getPlaneIconRes(state);
            lastClickedParkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(res));
        }
    }

    /**
     * Looks up a stand by exact, case-sensitive parking number and returns the centre of its
     * outline. It returns null for an empty keyword, missing views or no match; with duplicate
     * numbers, the last one in key order wins.
     */
    public LatLng findParkingCenter(String keyword) {
        LatLng center = null;
        if (TextUtils.isEmpty(keyword)) {
            return center;
        }
        if (parkingViews != null && parkingViews.size() > 0) {
            int size = parkingViews.size();
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView  modelAreaParkingView  = parkingViews.valueAt(i);
                ModelAreaParkingPlace modelAreaParkingPlace = modelAreaParkingView.getModelAreaParkingPlace();

                if (modelAreaParkingPlace != null) {
                    if (keyword.equals(modelAreaParkingPlace.getParking_num())) {
                        center = GeneralUtils.getCenter(modelAreaParkingPlace.getLatLngs());
                    }
                }
            }
        }
        return center;
    }

    public void showRadarOrError() {}

    /**
     * Drops every live plane marker, then resubscribes with the fragment's current plane setting.
     */
    public void restartPlaneTracking() {
        adsbTracker.clearPlanesOnMap();
        adsbTracker.trackFlight(monitorFragment.getPlaneSetting());
        LogUtil.logInfo("flight track 3", "sub msg is " + monitorFragment.getPlaneSetting());
    }

    public SparseArray<ModelAreaParkingView> getParkingViews() {
        return parkingViews;
    }

    /**
     * Sets each stand marker visible only when its dynamic passes the filter and has a plane,
     * without checking the view mode. Stands without a dynamic keep their current state.
     */
    public void refreshPlaneVisibility() {
        if (parkingViews != null && parkingViews.size() > 0) {
            int size = parkingViews.size();
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView modelAreaParkingView = parkingViews.valueAt(i);
                Marker marker = modelAreaParkingView.getParkingPlane();
                if (marker != null) {
                    ModelAreaParkingDynamic dynamic = modelAreaParkingView.getModelAreaParkingDynamic();
                    if (dynamic != null) {
                        marker.setVisible(dynamic.isSetting_filter() && dynamic.isHasPlane());
                        marker.setPosition(marker.getPosition());
                    }
                }
            }
        }
    }

    public void resetLastClickedParking() {
        if (lastClickedParkingView != null) {
            int state = getPlaneIconState(lastClickedParkingView.getModelAreaParkingDynamic());
            int res = getPlaneIconRes(state);
            lastClickedParkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(res));
            lastClickedParkingView = null;
        }
    }

    public void stopTracker() {
        adsbTracker.destroyTrack();
    }

    /**
     * Clears the keyword and the search flag on matched stands, then gives every live marker the
     * default icon. The match lists themselves are not emptied here; searchPlane clears them next.
     */
    public void clearSearchResults() {
        searchKeyword = null;
        if (searchResultMarkers.size() > 0) {
            for (Marker marker : searchResultMarkers) {
                ModelAreaParkingDynamic dynamic = ((ModelAreaParkingView) marker.getObject()).getModelAreaParkingDynamic();
                if (dynamic != null) {
                    dynamic.setSearch(false);
                }
                // The search flag was just cleared, so this always resolves to the default icon,
                // including on a stand that showed the selected icon.
                marker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(getPlaneIconState(dynamic))));
            }
        }
        List<Marker> planeMarkers = adsbTracker.getMarkers();
        if (planeMarkers != null && planeMarkers.size() > 0) {
            for (Marker marker : planeMarkers) {
                marker.setIcon(defaultPlaneIcon);
            }
        }
    }

    public void setTrackMode(boolean trackMode) {
        this.trackMode = trackMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Searches stands by flight number (type 0) or by registration (type 1, which also searches
     * live planes) and marks matches with the searched icon. It returns false only when there is
     * neither ground data nor a live marker. Otherwise it returns true and picks the mode that
     * shows the matches.
     */
    public boolean searchPlane(String keyword, int searchType) {
        adsbTracker.destroyTrack();
        clearSearchResults();
        searchResultMarkers.clear();
        planeSearchMarkers.clear();
        if (searchType == 1) {
            searchKeyword = keyword;
        }
        List<Marker> airPlanes = adsbTracker.getMarkers();
        // With no data at all: a connected socket gives a type 0 message or a type 1 server
        // lookup, and a disconnected socket shows the tracker and reports that.
        if ((parkingViews == null) && (airPlanes == null || airPlanes.size() == 0)) {
            GeneralUtils.hideKeyboard(monitorFragment.getActivity());
            if (SocketManager.getInstance().isConnected()) {
                if (searchType == 0) {
                    Snackbar.make(monitorFragment.getView(), R.string.no_plane_data, Snackbar.LENGTH_SHORT).show();
                } else {
                    queryAircraftWithLoading(keyword);
                }
            } else {
                adsbTracker.show();
                Snackbar.make(monitorFragment.getView(), R.string.socket_not_connected, Snackbar.LENGTH_SHORT).show();
            }
            return false;
        }
        String query = keyword.toLowerCase();
        if (parkingViews != null && parkingViews.size() > 0) {
            int size = parkingViews.size();
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView modelAreaParkingView = parkingViews.valueAt(i);
                ModelAreaParkingDynamic dynamic = modelAreaParkingView.getModelAreaParkingDynamic();
                if (dynamic != null && modelAreaParkingView.getParkingPlane() != null) {
                    // && binds tighter than ||, so a type 0 search matches on either the inbound
                    // or the outbound flight number.
                    boolean matches = searchType == 0
                            ? dynamic.getIn_fnum() != null && dynamic.getIn_fnum().toLowerCase().contains(query) || dynamic.getOut_fnum() != null && dynamic.getOut_fnum().toLowerCase().contains(query)
                            : dynamic.getAircraft_num() != null && dynamic.getAircraft_num().toLowerCase().contains(query);
                    if (matches) {
                        searchResultMarkers.add(modelAreaParkingView.getParkingPlane());
                        dynamic.setSearch(true);
                        modelAreaParkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(1)));
                    } else {
                        // A stand still flagged as searched from an earlier refresh, but not
                        // matching now, gets its normal icon back.
                        if (dynamic.isSearch()) {
                            dynamic.setSearch(false);
                            modelAreaParkingView.getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(getPlaneIconState(dynamic))));
                        }
                    }
                }
            }
        }
        if (airPlanes.size() > 0 && searchType == 1) {
            for (Marker marker : airPlanes) {
                AdsbPlane plane = (AdsbPlane) marker.getObject();
                if (plane != null && plane.getAnum() != null) {
                    boolean matches = plane.getAnum().toLowerCase().contains(query);
                    if (matches) {
                        planeSearchMarkers.add(marker);
                        marker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(1)));
                    }
                    Log.i("adsb marker", "num is " + plane.getAnum() + ", " + matches);
                }
            }
        }
        // With no match, a type 0 search shows a toast and a type 1 search falls back to a server
        // lookup; both still return true.
        if (searchResultMarkers.size() == 0 && planeSearchMarkers.size() == 0) {
            if (searchType == 0) {
                Toast.makeText(context, context.getResources().getString(R.string.no_this_plane), Toast.LENGTH_LONG).show();
            } else {
                queryAircraftWithLoading(keyword);
            }
            return true;
        } else {
            // Matches in both sets keep air view when already in air view (and go to ground
            // otherwise) without animating. Stand-only matches go to ground, animated unless
            // already there. Plane-only matches go to air, animated only when coming from ground.
            if (searchResultMarkers.size() > 0 && planeSearchMarkers.size() > 0) {
                int modeToKeep = viewMode != 2 && viewMode != 1 ? 0 : 1;
                switchMode(modeToKeep, false);
            } else if (searchResultMarkers.size() > 0) {
                switchMode(0, viewMode != 0);
            } else {
                boolean animated = viewMode != 2 && viewMode != 1;
                switchMode(1, animated);
            }
            return true;
        }
    }

    /**
     * Runs after each camera move. In ground view it switches to air view below zoom 14 and skips
     * the rest. Next it resizes labels per zoom and toggles their visibility when crossing zoom
     * 15, then resubscribes tracking by mode. Example: ground view at 14.5 stays in ground view,
     * hides the labels, and at 14.5 (above 12) resubscribes nothing.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        super.onCameraChangeFinish(cameraPosition);
        // Kept from the last finished camera move.
        cameraZoom = cameraPosition.zoom;
        boolean shouldHideLabels = cameraZoom < parkingHideZoom && viewMode != 1 && viewMode != 2;
        if (shouldHideLabels && !trackMode) {
            switchModeAnimated(1);
            return;
        }
        if (parkingViews != null && parkingViews.size() > 0) {
            int count = parkingViews.size();
            // Font size is reapplied on every move at zoom 15 or more, but visibility only changes
            // when labelsShown flips.
            if (cameraPosition.zoom >= labelZoomLevel) {
                int fontSize = GeneralUtils.getMapScaleSize(context, cameraPosition.zoom);
                for (int i = 0; i < count; i++) {
                    ModelAreaParkingView view = parkingViews.valueAt(i);
                    Text text = view.getParkingNum();
                    if (text != null) {
                        text.setFontSize(fontSize);
                        text.setZIndex(5f);
                        if (!labelsShown) {
                            text.setVisible(true);
                            text.setPosition(text.getPosition());
                        }
                    }
                }
                labelsShown = true;
            } else if (labelsShown) {
                for (int i = 0; i < count; i++) {
                    ModelAreaParkingView view = parkingViews.valueAt(i);
                    Text text = view.getParkingNum();
                    if (text != null) {
                        text.setVisible(false);
                    }
                }
                labelsShown = false;
            }
        }
        if (trackMode) {
            // In track mode only the selected aircraft is resubscribed, and never while paused.
            if (!paused && !TextUtils.isEmpty(selectedAircraftNum)) {
                trackAircraft(selectedAircraftNum);
            }
        } else {
            if (cameraPosition.zoom <= detailZoomLevel) {
                if (trackingSelected && !TextUtils.isEmpty(selectedAircraftNum) && monitorFragment.isPlanePathSelected()) {
                    SubParameter.Builder builder = new SubParameter.Builder();
                    List<String> aircraftSet = new ArrayList<>();
                    aircraftSet.add(selectedAircraftNum);
                    builder.setAircraft(aircraftSet);
                    adsbTracker.trackFlight(builder.build());
                    LogUtil.logInfo("flight track 4", "sub msg is " + monitorFragment.getPlaneSetting());
                } else {
                    // With an empty plane setting nothing is subscribed.
                    if (TextUtils.isEmpty(monitorFragment.getPlaneSetting())) {
                        return;
                    }
                    adsbTracker.trackFlight(monitorFragment.getPlaneSetting());
                    LogUtil.logInfo("flight track 5", "sub msg is " + monitorFragment.getPlaneSetting());
                }
            }
        }
    }

    /**
     * Ignored in track mode. If the plane-path button is selected, a tap leaves the route view.
     * Otherwise it clears tracking and selection, gives the previously selected live plane its
     * searched icon back if it matches, lets the fragment restore its state and resets the tapped
     * stand's icon.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (trackMode) {
            return;
        }
        if (monitorFragment.btnPlanePath.isSelected()) {
            switchModeAnimated(3);
            monitorFragment.deselectPlanePath();
        } else {
            adsbTracker.destroyTrack();
            adsbTracker.resetSelection();
            if (selectedMarker != null) {
                if (matchesSearchKeyword(selectedMarker.getTitle())) {
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(1)));
                }
            }
            monitorFragment.restoreState();
            clearSelectedAircraft();
            selectedMarker = null;
            resetLastClickedParking();
        }
    }

    /**
     * Markers with no attached object return false so the map handles them itself. A stand marker
     * shows that stand's dynamic with the selected icon. A live plane asks the fragment for
     * details with its altitude and speed and becomes the selection. Tapping the already selected
     * plane again does nothing. Returning true consumes the tap.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.setInfoWindowEnable(false);
        Object object = marker.getObject();
        if (object == null) {
            return false;
        }
        if (object instanceof ModelAreaParkingView) {
            adsbTracker.resetSelection();
            resetPlaneIcon();
            ModelAreaParkingView parkingView = (ModelAreaParkingView) object;
            if (parkingView.getModelAreaParkingDynamic() != null) {
                clickedAircraftNum = parkingView.getModelAreaParkingDynamic().getAircraft_num();
            }
            marker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(2)));
            // Lowers the tapped stand marker's z-index from the 6 set at creation to 2.
            marker.setZIndex(2f);
            lastClickedParkingView = parkingView;
            monitorFragment.showParkingDynamic(parkingView.getModelAreaParkingDynamic());
        } else if (object instanceof AdsbPlane) {
            AdsbPlane plane = (AdsbPlane) object;
            if (selectedAircraftNum != null && plane.getAnum() != null) {
                if (selectedAircraftNum.equals(plane.getAnum())) {
                    return true;
                }
            }
            resetLastClickedParking();
            monitorFragment.queryAircraft(plane.getAnum(), plane.getAlt(), plane.getSpd(), false, false);
            adsbTracker.selectMarker(marker);
            // The previous live selection gets its searched icon back only if its title matches
            // the keyword.
            if (selectedMarker != null && matchesSearchKeyword(selectedMarker.getTitle())) {
                selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(1)));
            }
            selectedAircraftNum = plane.getAnum();
            selectedMarker = marker;
        } else {
            resetLastClickedParking();
        }
        return true;
    }

    public void switchModeAnimated(int mode) {
        switchMode(mode, true);
    }

    // mode: 0 ground view, 1 air view, 2 show route, 3 leave route, 4/5 air toggle on/off
    public void switchMode(int mode, boolean animated) {
        LogUtil.logInfo("adsb", "switchBtnMode, mode = " + mode);
        AMap.CancelableCallback callback;
        // Default zoom for ground view; air view uses 12. Only cases 0 and 1 reach moveCamera,
        // which centres on the logged-in airport.
        float zoom = 15f;
        switch (mode) {
            case 0:
                viewMode = 0;
                adsbTracker.destroyTrack();
                monitorFragment.updateSearchHint(0);
                // Reset so the new animation's callback can run restoreSearchResults exactly once,
                // from onCancel or onFinish.
                modeCallbackDone = false;
                if (animated) {
                    callback = new AMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            if (!modeCallbackDone) {
                                restoreSearchResults();
                                modeCallbackDone = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (!modeCallbackDone) {
                                restoreSearchResults();
                                modeCallbackDone = true;
                            }
                        }
                    };
                } else {
                    // Without animation the follow-up runs at once and the camera is not moved.
                    restoreSearchResults();
                    return;
                }
                break;
            case 1:
                viewMode = 1;
                monitorFragment.updateSearchHint(1);
                if (monitorFragment.btnAirOrGround.isSelected()) {
                    monitorFragment.btnAirOrGround.setSelected(false);
                }
                if (monitorFragment.btnCar.isSelected()) {
                    monitorFragment.btnCar.setSelected(false);
                }
                // Entering air view also clears the air toggle and unselects the fragment's
                // air/ground and car buttons.
                airModeOn = false;
                zoom = 12f;
                modeCallbackDone = false;
                if (animated) {
                    callback = new AMap.CancelableCallback() {
                        @Override
                        public void onCancel() {
                            if (!modeCallbackDone) {
                                showSearchedPlanes();
                                modeCallbackDone = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (!modeCallbackDone) {
                                showSearchedPlanes();
                                modeCallbackDone = true;
                            }
                        }
                    };
                } else {
                    showSearchedPlanes();
                    return;
                }
                break;
            case 2:
                // Shows the route: hides other planes, saves the zoom for mode 3, and fits the
                // selected aircraft's origin and destination with 30 dp padding.
                trackingSelected = true;
                adsbTracker.hideOtherPlanes();
                zoomBeforeTrack = aMap.getCameraPosition().zoom;
                ModelAreaAircraft aircraft = monitorFragment.getSelectedAircraft();
                if (aircraft != null) {
                    MapUtils.zoomToBounds(aMap,
                            DisplayUtils.dpToPx(context, 30),
                            animationDurationMs,
                            aircraft.getForgLatLng(context),
                            aircraft.getFdstLatLng(context));
                }
                return;
            case 3:
                // Leaves the route: shows all planes again and returns to the saved zoom at the
                // tracker's selected position, or at the last tracked position. With neither, the
                // camera stays put.
                trackingSelected = false;
                adsbTracker.setPlaneVisible(true);
                LatLng position;
                if (adsbTracker.getSelectedLatLng() != null) {
                    position = adsbTracker.getSelectedLatLng();
                } else {
                    position = lastPlaneLatLng;
                }
                if (position != null) {
                    MapUtils.animateCameraTo(aMap, position, zoomBeforeTrack, animationDurationMs);
                }
                return;
            case 4:
                airModeOn = true;
                // Turning the air toggle on from any view other than ground switches to ground,
                // animated, and selects the air/ground button.
                if (viewMode != 0) {
                    switchModeAnimated(0);
                    monitorFragment.btnAirOrGround.setSelected(true);
                }
                return;
            case 5:
                airModeOn = false;
                cancelSearchSubscription();
                return;
            default:
                return;
        }
        LatLng latLng = AirportLocator.getAirportLatLng(AppPreferences.getInstance().getLoginModel().airport_info);
        moveCamera(latLng, zoom, callback);
    }

    /**
     * The default icon is built before the tracker so the icon converter can return it. The
     * tracker is bound to this helper's map, and the selection listener and icon converter are
     * attached right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableAirPlaneSocket();
        defaultPlaneIcon = PlaneIcons.getNormalIcon().createBitmapDescriptor();
        adsbTracker = new FlightTrackManager(aMap);
        adsbTracker.setPlaneSelectListener(createPlaneListener());
        adsbTracker.setIconConverter(createPlaneIconProvider());
    }

    /**
     * Clears the last tracked position, starts tracking with the parameter, and installs the
     * callback that decides how each update is used.
     */
    public void showTrack(ModelTrackParam param, boolean follow) {
        lastPlaneLatLng = null;
        adsbTracker.track(param, null);
        followPlane = follow;
        subscribeTrack(param);
    }

    /**
     * Rebuilds all stand overlays: removes the old labels and markers, then creates a label and a
     * hidden plane marker for each place with at least one point. An empty or null list keeps the
     * current overlays. Labels start hidden outside ground view, and a later place with the same
     * parking id replaces the earlier entry.
     */
    public void drawParkingPlaces(List<ModelAreaParkingPlace> parkingPlaces) {
        if (parkingPlaces == null || parkingPlaces.size() == 0) {
            return;
        }
        aMap.stopAnimation();
        if (parkingViews == null) {
            parkingViews = new SparseArray<>();
        } else {
            for (int i = 0; i < parkingViews.size(); i++) {
                ModelAreaParkingView oldView = parkingViews.valueAt(i);
                if (oldView.getParkingNum() != null) {
                    oldView.getParkingNum().remove();
                }
                if (oldView.getParkingPlane() != null) {
                    oldView.getParkingPlane().remove();
                }
            }
            parkingViews.clear();
        }
        // Label size comes from the current zoom, so new labels match what onCameraChangeFinish
        // would set.
        int labelSize = GeneralUtils.getMapScaleSize(context, aMap.getCameraPosition().zoom);
        for (ModelAreaParkingPlace place : parkingPlaces) {
            if (place.getLatLngs() == null || place.getLatLngs().size() == 0) {
                continue;
            }
            ModelAreaParkingView view = new ModelAreaParkingView();
            view.setModelAreaParkingPlace(place);
            view.setParkingNum(createParkingLabel(place, labelSize));
            if (viewMode != 0 && view.getParkingNum() != null) {
                view.getParkingNum().setVisible(false);
            }
            view.setParkingPlane(createPlaneMarker(view, place.getLatLngs()));
            parkingViews.put(place.getParking_id(), view);
        }
        LogUtil.logInfo(TAG, "draw ground data finish");
    }

    /**
     * Applies a batch of stand dynamics. With no stand views, it asks the fragment to load places
     * and stops if still none exist. An empty batch hides every stand plane. Otherwise each stand
     * gets its matching dynamic (or null), its occupancy and filter flags and an icon, and
     * updateParkingView sets its visibility.
     */
    public void updateDynamicPlanes(List<ModelAreaParkingDynamic> dynamics) {
        if (parkingViews == null || parkingViews.size() == 0) {
            monitorFragment.loadParkingPlaces();
            if (parkingViews == null || parkingViews.size() == 0) {
                return;
            }
        }
        boolean hasPlane;
        boolean matchesFilter;
        int size = parkingViews.size();
        if (dynamics == null || dynamics.size() == 0) {
            for (int i = 0; i < size; i++) {
                Marker plane = parkingViews.valueAt(i).getParkingPlane();
                parkingViews.valueAt(i).setHasPlane(false);
                if (plane != null && plane.isVisible()) {
                    plane.setVisible(false);
                }
            }
        } else {
            SparseArray<ModelAreaParkingDynamic> sparseArray = new SparseArray<>();
            for (ModelAreaParkingDynamic dynamic : dynamics) {
                // Indexed by parking id; a later dynamic with the same id replaces the earlier
                // one.
                sparseArray.put(dynamic.getParking_id(), dynamic);
            }
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                ModelAreaParkingDynamic dynamic = sparseArray.get(parkingView.getModelAreaParkingPlace().getParking_id());
                hasPlane = false;
                matchesFilter = false;
                if (dynamic != null) {
                    // A stand counts as occupied when its dynamic has a non-empty in_fid.
                    hasPlane = !TextUtils.isEmpty(dynamic.getIn_fid());
                    dynamic.setHasPlane(hasPlane);
                    matchesFilter = matchesFilter(dynamic);
                    dynamic.setSetting_filter(matchesFilter);
                }
                parkingView.setHasPlane(hasPlane);
                parkingView.setModelAreaParkingDynamic(dynamic);
                if (hasPlane) {
                    // The search flag is recomputed because each batch brings new dynamic objects.
                    dynamic.setSearch(isSearchResult(dynamic));
                    int index;
                    // The tapped aircraft keeps the selected icon across refreshes; otherwise the
                    // icon follows the search flag.
                    if (isSelectedAircraft(dynamic)) {
                        index = 2;
                    } else {
                        index = getPlaneIconState(dynamic);
                    }
                    parkingViews.valueAt(i).getParkingPlane().setIcon(BitmapDescriptorFactory.fromResource(getPlaneIconRes(index)));
                }
                boolean isVip = hasPlane && matchesFilter;
                updateParkingView(sparseArray, parkingView, isVip);
            }
        }
        LogUtil.logInfo(TAG, "display dynamic plane finish");
    }

    /**
     * The registration check keeps EventBus from rejecting a second register of the same
     * subscriber.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            adsbTracker.show();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Recomputes the filter flag on each stand's dynamic. Only when moveCam is true are the stand
     * markers shown or hidden, and then directly from the filter result, regardless of view mode.
     * Nothing happens without filter settings.
     */
    public void refreshPlaneFilter(boolean moveCam) {
        if (parkingViews != null && parkingViews.size() > 0 && monitorFragment.getSettingPlane() != null) {
            int size = parkingViews.size();
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                if (parkingView.getModelAreaParkingDynamic() != null) {
                    boolean show = matchesFilter(parkingView.getModelAreaParkingDynamic());
                    parkingView.getModelAreaParkingDynamic().setSetting_filter(show);
                    if (moveCam && parkingView.getParkingPlane() != null) {
                        parkingView.getParkingPlane().setVisible(show);
                    }
                }
            }
        }
    }

    /**
     * Hides live planes and unregisters from EventBus, so validation events are received only
     * between onResume and onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adsbTracker != null) {
            adsbTracker.hide();
        }
        EventBus.getDefault().unregister(this);
        LogUtil.logInfo(TAG, "onPause()");
    }

    /**
     * Detaches and drops the tracker, then stops the ground refresh timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adsbTracker != null) {
            adsbTracker.onDetach();
            adsbTracker = null;
        }
        stopRefreshTimer();
    }

    /**
     * Toggles stand label styling: enabled gives a semi-transparent black background with white
     * text. Disabled gives a transparent background with the same font colour createParkingLabel
     * uses.
     */
    public void setLabelBackground(boolean enabled) {
        if (parkingViews != null && parkingViews.size() > 0) {
            int fillColor = enabled ? context.getResources().getColor(R.color.fmk_black_50) : context.getResources().getColor(R.color.transparent);
            int strokeColor = enabled ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.bg_209b9a);
            int size = parkingViews.size();
            for (int i = 0; i < size; i++) {
                ModelAreaParkingView parkingView = parkingViews.valueAt(i);
                if (parkingView.getParkingNum() != null) {
                    parkingView.getParkingNum().setBackgroundColor(fillColor);
                    parkingView.getParkingNum().setFontColor(strokeColor);
                }
            }
        }
    }

    /**
     * Delivered on the main thread; a failed validation requests a fresh ADS-B token and shows the
     * tracker again.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onValidateFailedEvent(ValidateFailedEvent event) {
        enableAirPlaneSocket();
    }
}
