/*
 * Keeps one map overlay per aircraft, matched by anum without regard to case, in a concurrent
 * queue, and decides whether labels and flight tracks may be drawn based on how many overlays
 * exist. Adding or removing an overlay calls notifyMarkerSize, which passes the current count to
 * the registered markerObserver. That observer turns tracking and labels on or off against the
 * MAX_TRACK and MAX_LABEL limits. While tracking is on, a one-minute RxJava interval runs getPath
 * for every overlay. Each fetched path either updates the overlay's attached GroupOverlay or
 * creates one, then moves the overlay to the newest point.
 */
package com.zenverio.android.adsb.modules;

import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.PlaneDataRequester;
import com.zenverio.android.adsb.map.BitmapIconProvider;
import com.zenverio.android.adsb.map.GroupOverlay;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.map.MarkerPlaneOverlay;
import com.zenverio.android.adsb.map.OverlayFactory;
import com.zenverio.android.adsb.map.OverlayWrapper;
import com.zenverio.android.adsb.map.PlaneOverlay;
import com.zenverio.android.adsb.convert.CoordConverter;
import com.zenverio.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class AdsbPlaneModel extends Observable {

    private final String TAG = AdsbPlaneModel.class.getSimpleName();

    private ConcurrentLinkedQueue<OverlayWrapper> markers;
    private AMap aMap;
    private IconConverter iconConverter;
    OverlayFactory markerFactory;
    private AdsbPlane selectedPlane;
    private PlaneDataRequester planeClient = new PlaneDataRequester();
    private Disposable trackDisposable;
    /**
     * Tracks are fetched only while there are at most 20 overlays; at 21 or more, every attached
     * track is cleared and polling stops.
     */
    private final int MAX_TRACK = 20;
    /**
     * Labels are applied only while there are at most 100 overlays; above that they are forced
     * off, but the requested mode stays stored in labelModel.
     */
    private final int MAX_LABEL = 100;
    boolean showTrack;
    /**
     * Length of the track history in seconds, measured back from now; init sets it to 600, which
     * is ten minutes.
     */
    long track_time;
    /**
     * Label mode the caller asked for, kept separately from what is applied so it can be restored
     * when the count drops back to 100 or fewer.
     */
    int labelModel = LabelModel.NONE;

    /**
     * Receives the overlay count from notifyMarkerSize. For example, 101 overlays turn labels off;
     * a later count of 100 reapplies the stored labelModel. Nothing changes if labelModel is NONE.
     */
    private Observer markerObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            int size = (int) data;
            // 轨迹
            if (showTrack) {
                if (size > MAX_TRACK) {
                    removeTrack();
                } else {
                    // Stopping first and then starting restarts the interval, whose zero initial
                    // delay fetches paths for all current overlays at once.
                    stopGetTrack();
                    startGetTrack();
                }
            }
            // label
            if (size > MAX_LABEL) {
                if (LabelModel.isNone(labelModel)) return;
                changeLabel(LabelModel.NONE);
            } else {
                if (LabelModel.isNone(labelModel)) return;
                changeLabel(labelModel);
            }
        }
    };

    public AdsbPlaneModel(AMap map, OverlayFactory factory) {
        this.aMap = map;
        this.markerFactory = factory;
        init();
    }

    private void addPlaneMarker(AdsbPlane plane) {
        OverlayWrapper overlay = new OverlayWrapper(markerFactory.createOverlay(plane));
        markers.add(overlay);
        notifyMarkerSize();
    }

    /**
     * Checked both before a fetch and again when its callback returns, because the flag or the
     * count may change while the request is in flight.
     */
    private boolean canShowTrack() {
        return showTrack && markers.size() <= MAX_TRACK;
    }

    private void changeLabel(int mode) {
        if (markerFactory != null) markerFactory.setMode(mode);
        for (PlaneOverlay overlay : markers) {
            overlay.setLabelMode(mode);
        }
    }

    /**
     * Returns the first overlay whose anum matches case-insensitively; overlays with an empty anum
     * never match.
     */
    private PlaneOverlay getMarkerByAnum(String anum) {
        if (markers.isEmpty()) return null;

        for (PlaneOverlay overlay : markers) {
            if (!TextUtils.isEmpty(overlay.getAnum())
                    && overlay.getAnum().equalsIgnoreCase(anum)) {
                return overlay;
            }
        }
        return null;
    }

    /**
     * Requests the path from track_time seconds ago up to now, in epoch seconds; for example, now
     * = 1,000,000 with the default 600 gives from = 999,400.
     */
    private void getPath(String anum) {
        final OverlayWrapper marker = (OverlayWrapper) getMarker(anum);
        if (marker == null) LogUtils.warn(TAG, "no marker:" + anum);
        long now = System.currentTimeMillis() / 1000;
        long from = now - track_time;
        planeClient.fetchFlyPath(anum, from, now, new PlaneDataRequester.FlyPathCallback() {
            @Override
            public void onFinished(boolean success, String msg, List<AdsbPlane> result) {
                // The callback exits if tracking was turned off or too many overlays appeared
                // after the request was sent.
                if (!canShowTrack()) return;

                if (marker == null || !marker.isVisible()) {
                    // 飞机已消失
                    return;
                }
                PlaneOverlay trackOverlay = marker.getListener();
                // When a GroupOverlay is already attached, a successful non-null result refreshes
                // it and a failure removes it; otherwise a new group overlay is built from the
                // result and attached.
                if (trackOverlay != null && trackOverlay instanceof GroupOverlay) {
                    if (success && result != null) {
                        ((GroupOverlay) trackOverlay).updatePlanes(result);
                    } else {
                        trackOverlay.remove();
                    }
                } else {
                    // 打开轨迹
                    marker.setListener(markerFactory.createGroupOverlay(result));
                }
                // The last point of the path is treated as the current position, so the overlay is
                // moved there.
                if (result != null && !result.isEmpty()) {
                    AdsbPlane newPos = result.get(result.size() - 1);
                    marker.update(newPos);
                }
            }
        });
    }

    private boolean hasPlaneMarker(String anum) {
        return getMarkerByAnum(anum) != null;
    }

    /**
     * Must run before any other use, because markers, the observer registration and the default
     * track window are all created here.
     */
    private void init() {
        markers = new ConcurrentLinkedQueue<>();
        iconConverter = new BitmapIconProvider();
        addObserver(markerObserver);
        track_time = 10 * 60;
    }

    private void notifyMarkerSize() {
        setChanged();
        notifyObservers(markers.size());
    }

    private void removeTrack() {
        for (OverlayWrapper wrapper : markers) {
            wrapper.clearListener();
        }
        stopGetTrack();
    }

    /**
     * Only one interval subscription exists at a time; calling this again while it is active only
     * logs a message.
     */
    private void startGetTrack() {
        if (trackDisposable == null || trackDisposable.isDisposed()) {
            trackDisposable = io.reactivex.Observable.interval(0, 1, TimeUnit.MINUTES)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            for (OverlayWrapper wrapper : markers) {
                                getPath(wrapper.getAnum());
                            }
                        }
                    });
        } else {
            LogUtils.debug(TAG, "get track started.");
        }
    }

    /**
     * The disposable is set to null after disposal so that startGetTrack creates a new
     * subscription.
     */
    private void stopGetTrack() {
        if (trackDisposable != null && !trackDisposable.isDisposed()) {
            trackDisposable.dispose();
            trackDisposable = null;
        }
    }

    private boolean stringInList(String str, List<String> list) {
        if (list == null || list.isEmpty() || str == null) return false;

        for (String each : list) {
            if (str.equalsIgnoreCase(each))
                return true;
        }
        return false;
    }

    /**
     * Overlays that are hidden, for example by hidePlanesExclude, are not moved by updates.
     */
    private void updateAdsbPlane(AdsbPlane plane) {
        PlaneOverlay overlay = getMarkerByAnum(plane.getAnum());
        if (overlay != null) {
            if (!overlay.isVisible()) return;

            overlay.update(plane);
        }
    }

    /**
     * An existing anum updates the overlay in place, so no duplicate anum is created here; a new
     * plane gets an overlay and, if tracking is allowed, an immediate path fetch.
     */
    public void addAdsbPlane(AdsbPlane plane) {
        if (plane == null) return;

        if (hasPlaneMarker(plane.getAnum())) {
            updateAdsbPlane(plane);
        } else {
            addPlaneMarker(plane);
            if (showTrack && markers.size() <= MAX_TRACK) {
                getPath(plane.getAnum());
            }
        }
    }

    public void addAdsbPlanes(List<AdsbPlane> planes) {
        if (planes == null || planes.isEmpty()) return;

        for (AdsbPlane plane : planes) {
            addAdsbPlane(plane);
        }
    }

    public void addPlaneMarker(Marker marker) {
        if (marker != null) {
            synchronized (this) {
                // 空操作
            }
        }
    }

    /**
     * Removes every overlay from the map and empties the queue without notifying the observer.
     */
    public void clearPlaneOnMap() {
        for (PlaneOverlay overlay : markers) {
            overlay.remove();
        }
        markers.clear();
    }

    /**
     * Behaves like getMarkerByAnum but returns null at once for an empty anum.
     */
    public PlaneOverlay getMarker(String anum) {
        if (TextUtils.isEmpty(anum) || markers.isEmpty()) return null;

        for (PlaneOverlay overlay : markers) {
            if (anum.equalsIgnoreCase(overlay.getAnum())) {
                return overlay;
            }
        }
        return null;
    }

    /**
     * 待删除
     */
    @Deprecated
    public List<Marker> getMarkers() {
        List<Marker> markerList = new ArrayList<>();
        for (OverlayWrapper wrapper : markers) {
            if (wrapper.getOverlay() != null && wrapper.getOverlay() instanceof MarkerPlaneOverlay) {
                markerList.add(((MarkerPlaneOverlay) wrapper.getOverlay()).getMarker());
            }
        }
        return markerList;
    }

    /**
     * Wraps the single anum in a list so the list version does the work.
     */
    public void hidePlanesExclude(final String anum) {
        List<String> planes = new ArrayList<>();
        planes.add(anum);
        hidePlanesExclude(planes);
    }

    /**
     * Hides every overlay whose anum is not in anums, compared case-insensitively; the visibility
     * change runs on the Android main thread.
     */
    public void hidePlanesExclude(final List<String> anums) {
        io.reactivex.Observable.fromIterable(markers)
                .filter(new Predicate<PlaneOverlay>() {
                    @Override
                    public boolean test(PlaneOverlay overlay) throws Exception {
                        return !stringInList(overlay.getAnum(), anums);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<PlaneOverlay>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaneOverlay value) {
                        value.setVisible(false);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Deprecated
    public void hideUnselectedPlanes() {
        for (PlaneOverlay marker : markers) {
            if (selectedPlane != null && selectedPlane.getAnum() != null) {
                if (selectedPlane.getAnum().equalsIgnoreCase(marker.getAnum()))
                    continue;
            }
            marker.setVisible(false);
        }
    }

    public boolean isEmpty() {
        return markers.isEmpty();
    }

    /**
     * Removes the matched overlay from the map, then from the queue, then reports the new count.
     */
    public void removeAdsbPlane(AdsbPlane plane) {
        if (plane == null) return;

        PlaneOverlay markerItem = getMarkerByAnum(plane.getAnum());
        if (markerItem != null) {
            markerItem.remove();
            markers.remove(markerItem);
            notifyMarkerSize();
        }
    }

    /**
     * Planes equal to selectedPlane are skipped, so the selected aircraft stays on the map.
     */
    public void removeAdsbPlanes(List<AdsbPlane> planes) {
        for (AdsbPlane plane : planes) {
            if (selectedPlane != null && selectedPlane.equals(plane)) continue;
            removeAdsbPlane(plane);
        }
    }

    /**
     * 删除屏幕以外的飞机、不包括正在选择的航线
     */
    public void removePlanesOutArea() {
        final List<PlaneOverlay> removedMarkers = new ArrayList<>();
        // The visible bounds are read once, when the method is called, and are not updated while
        // the stream runs.
        final LatLngBounds bounds = MapUtils.getVisibleBounds(aMap);

        io.reactivex.Observable.fromIterable(markers)
                .filter(new Predicate<OverlayWrapper>() {
                    @Override
                    public boolean test(OverlayWrapper overlay) throws Exception {
                        // An overlay is selected for removal only if it is not the selected plane
                        // and its position, converted to map coordinates, lies outside the bounds.
                        return (selectedPlane == null || selectedPlane.getAnum() == null
                                || !selectedPlane.getAnum().equalsIgnoreCase(overlay.getAnum()))
                                && !bounds.contains(CoordConverter.toAMapLatLng(overlay.getLatLng()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<PlaneOverlay>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PlaneOverlay value) {
                        if (value != null) {
                            value.remove();
                            removedMarkers.add(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The queue is pruned once, after all removals, and then a single count
                        // notification is sent.
                        markers.removeAll(removedMarkers);
                        removedMarkers.clear();
                        notifyMarkerSize();
                    }
                });
    }

    public void setIconConverter(IconConverter converter) {
        iconConverter = converter;
    }

    /**
     * The mode is always stored. It is applied at once, except that a non-NONE mode is held back
     * while more than 100 overlays exist.
     */
    public void setLabelModel(int mode) {
        this.labelModel = mode;
        if (LabelModel.isNone(mode)) {
            changeLabel(mode);
        } else {
            if (markers.size() > MAX_LABEL) {
                LogUtils.info(TAG, "marker is too much.");
            } else {
                changeLabel(mode);
            }
        }
    }

    public void setPlaneVisibleOnMap(boolean visible) {
        for (PlaneOverlay overlay : markers) {
            overlay.setVisible(visible);
        }
    }

    @Deprecated
    public void setSelectedPlane(AdsbPlane plane) {
        this.selectedPlane = plane;
    }

    /**
     * If no overlays exist, only the flag is stored; tracking starts later when an added overlay
     * triggers the observer with a count of 20 or less.
     */
    public void setShowTrack(boolean show) {
        if (showTrack == show) return;

        showTrack = show;

        if (markers.isEmpty()) return;

        if (show) {
            if (canShowTrack()) startGetTrack();
        } else {
            removeTrack();
        }
    }

    public void setTrack_time(long time) {
        this.track_time = time;
    }

}
