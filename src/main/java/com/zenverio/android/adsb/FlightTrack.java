/*
 * Draws one flight's path on an AMap. When no usable position samples exist it draws only a
 * departure-to-arrival arc. Otherwise it moves a plane overlay to the latest sample, hands the
 * sample list to the superclass, and draws a line from the current position toward the arrival
 * point. The constructor filters samples, may add departure and arrival points, and may start a
 * thread. Each second that thread extrapolates the position from lastPoint, heading, speed and
 * step, and posts line redraws to the main thread through the Handler. addPlane feeds live
 * samples, refreshes speed, heading, age and remaining distance via updateState, and resets step.
 * The finished flag, set by clear and hide, stops drawing and ends the loop.
 */
package com.zenverio.android.adsb;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.map.OverlayFactory;
import com.zenverio.android.adsb.map.PlaneOverlay;
import com.zenverio.android.adsb.convert.CoordConverter;
import com.zenverio.android.adsb.convert.FlightTrackOverlay;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightTrack extends FlightTrackOverlay {
	private PlaneOverlay planeTrack;
	private ModelTrackParam trackParam;
	private List<AdsbPlane> planes = new ArrayList<>();
	private LatLng lastPoint;
	private Arc arc;
	private Polyline flyLine;
	private Polyline trackLine;
	private final int minTrackDistance = 5000;
	/**
	 * Age in seconds of the newest sample, from updateState.
	 */
	private long secondsSinceLast = 0L;
	private double heading = 0.0d;
	/**
	 * Sample speed multiplied by 1000/3600; it falls back to 55 when no speed has been reported.
	 */
	private double speed = 0.0d;
	private double distanceToDest = 0.0d;
	private Handler handler = null;
	/**
	 * True after hide or clear; drawing methods return early and shouldAnimate turns false.
	 */
	private volatile boolean finished = false;
	/**
	 * Seconds of extrapolation since the last real sample; the loop stops once step reaches
	 * maxSteps (600 or 60).
	 */
	private int step = 1;
	private int maxSteps = 600;
	private boolean isArrival;
	private LatLng depPoint;
	private LatLng arrPoint;
	/**
	 * Estimated arrival in epoch seconds, compared with currentTimeMillis / 1000.
	 */
	private long arrivalTime;

	private static final String TAG = "b";

	public List<AdsbPlane> getPlanes() {
		return planes;
	}

	public PlaneOverlay getPlaneTrack() {
		return planeTrack;
	}

	/**
	 * Also sets finished, so hiding ends the animation loop; showing clears finished but does not
	 * start a thread itself.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		finished = !visible;
		if (planeTrack != null) {
			planeTrack.setVisible(visible);
		}
		if (flyLine != null) {
			flyLine.setVisible(visible);
		}
		if (trackLine != null) {
			trackLine.setVisible(visible);
		}
		if (arc != null) {
			arc.setVisible(visible);
		}
	}

	private LatLng depPosition(ModelTrackParam modelTrackParam) {
		return MapUtils.convertToAMap(context, modelTrackParam.getDepPosition());
	}

	private LatLng arrPosition(ModelTrackParam modelTrackParam) {
		return MapUtils.convertToAMap(context, modelTrackParam.getArrLatlng());
	}

	/**
	 * The polyline is created on the first call and its two points are replaced on later calls; it
	 * shows the extrapolated leg from the last real position.
	 */
	private void drawFlyLine(LatLng startPoint, LatLng endPoint) {
		if (finished) {
			return;
		}
		List<LatLng> list = new ArrayList<>();
		list.add(startPoint);
		list.add(endPoint);
		if (flyLine == null) {
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.setDottedLine(false);
			polylineOptions.color(defaultColor());
			polylineOptions.width(context.getResources().getDimension
					(R.dimen.width_fly_track_line));
			flyLine = map.addPolyline(polylineOptions);
		}
		flyLine.setPoints(list);
	}

	/**
	 * When more than 600 s remain before estimated arrival, a middle point 600 s of travel ahead
	 * of lastPoint along heading is inserted, so the line bends there. Example: speed 200 puts it
	 * 120000 ahead. The middle point starts from lastPoint, not startPoint.
	 */
	private synchronized void drawTrackLine(LatLng startPoint, LatLng endPoint, double speedInMetersPerSecond) {
		if (finished) {
			return;
		}
		if (trackLine == null) {
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.setDottedLine(false);
			polylineOptions.color(defaultColor());
			polylineOptions.width(context.getResources().getDimension
					(R.dimen.width_fly_track_line));
			trackLine = map.addPolyline(polylineOptions);
		}
		List<LatLng> list = new ArrayList<>();
		list.add(startPoint);
		if (arrivalTime - (System.currentTimeMillis() / 1000) > 600) {
			list.add(FlightGeoUtils.transformLatLng(lastPoint, heading, speedInMetersPerSecond * 600.0d));
		}
		list.add(endPoint);
		trackLine.setPoints(list);
	}

	/**
	 * Returns null when either end is missing; otherwise it adds a gray arc through the midpoint
	 * arcPoint gives for 15 degrees.
	 */
	private Arc drawArc(LatLng startPoint, LatLng endPoint) {
		if (startPoint == null || endPoint == null) {
			return null;
		}
		ArcOptions arcOptions = new ArcOptions();
		arcOptions.strokeColor(context.getResources().getColor(R.color.gray_a4a9b1));
		arcOptions.strokeWidth(context.getResources().getDimension(R.dimen.width_fly_track_line));
		arcOptions.zIndex(100.0f);
		arcOptions.point(startPoint, FlightGeoUtils.arcPoint(startPoint, endPoint, 15), endPoint);
		return map.addArc(arcOptions);
	}

	public FlightTrack(Context context, AMap aMap, List<AdsbPlane> planeList, ModelTrackParam modelTrackParam, PlaneOverlay planeTrack2, OverlayFactory overlayFactory) {
		super(context, aMap);
		handler = new Handler(context.getMainLooper());
		isArrival = modelTrackParam.isArr();
		depPoint = depPosition(modelTrackParam);
		arrPoint = arrPosition(modelTrackParam);
		arrivalTime = modelTrackParam.getArrivalEstimateTime();
		planeTrack = planeTrack2;
		trackParam = modelTrackParam;
		// A reused overlay is reset before new samples reach it.
		if (planeTrack2 != null) {
			planeTrack2.reset();
		}
		planes = planeList;
		// Filtering removes entries from the caller's list in place, and planes is that same list.
		filterPlanesWithPosition(planeList);
		// With no usable samples only the arc is drawn, and no overlay or thread is created.
		if (planeList.size() == 0) {
			drawInitialArc();
			return;
		}
		lastPoint = CoordConverter.planeToLatLng(planeList.get(planeList.size() - 1));
		// This runs before any synthetic point is added, so calcHeading sees only filtered
		// samples.
		updateState(planeList.get(planeList.size() - 1));
		if (planeTrack == null) {
			try {
				AdsbPlane clone = planeList.get(planeList.size() - 1).clone();
				// An arrived flight whose last sample is 5000 or more from the arrival point is
				// shown at the arrival point through a clone, so the stored sample keeps its
				// position.
				if (!isArrival || distanceToDest < 5000.0d) {
					planeTrack = overlayFactory.createOverlay(clone);
				} else {
					clone.setLatLng(arrPoint);
					planeTrack = overlayFactory.createOverlay(clone);
				}
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		if (!isArrival || distanceToDest < 5000.0d) {
			planeTrack.update(planeList.get(planeList.size() - 1));
		} else {
			try {
				AdsbPlane clone = planeList.get(planeList.size() - 1).clone();
				clone.setLatLng(arrPoint);
				planeTrack.update(clone);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		// A departure sample is prepended when the first sample is more than 5000 from departure;
		// this shifts planeList too, since it is the same list.
		if (!depPoint.equals(planeList.get(0).getLatLng()) && distanceBetween(depPoint, planeList.get(0).getLatLng()) > 5000.0d) {
			AdsbPlane adsbPlane = new AdsbPlane();
			adsbPlane.setLatLng(depPoint);
			planes.add(0, adsbPlane);
		}
		// An arrival sample carrying the end time is appended for arrived flights that are still
		// 5000 or more away.
		if (isArrival && distanceToDest >= 5000.0d) {
			AdsbPlane adsbPlane2 = new AdsbPlane();
			adsbPlane2.setLatLng(arrPoint);
			adsbPlane2.setTime(modelTrackParam.getEndTime());
			planes.add(adsbPlane2);
		}
		// The size here counts any synthetic points just added.
		if (planeList.size() >= 2) {
			updatePlanes(planes);
		}
		// Only for flights that have not arrived, so the last entry is still a real sample.
		if (!isArrival && !planeList.isEmpty() && arrPoint != null && distanceToDest > 5000.0d) {
			drawTrackLine(planeList.get(planeList.size() - 1).getLatLng(), arrPoint, speed);
		}
		// No animation for arrived flights or when the newest sample is older than 600 s.
		if (isArrival || secondsSinceLast > 600) {
			return;
		}
		// More than 600 s before arrival allows up to 600 one-second steps. Otherwise a sample
		// fresher than 60 s with more than 5000 left allows 60 steps. In all other cases no thread
		// runs.
		if (arrivalTime - (System.currentTimeMillis() / 1000) > 600) {
			maxSteps = 600;
			startAnimationThread();
		} else if (secondsSinceLast < 60 && distanceToDest > 5000.0d) {
			maxSteps = 60;
			startAnimationThread();
		}
	}

	private void removeTrackLine() {
		if (trackLine != null) {
			trackLine.remove();
		}
	}

	private void removeFlyLine() {
		if (flyLine != null) {
			flyLine.remove();
		}
	}

	@Override
	public void clear() {
		super.clear();
		finished = true;
		clearTrack();
	}

	/**
	 * Ignores samples when finished, with zero latitude or longitude, for arrived flights, or at
	 * the same position as the last stored sample.
	 */
	public synchronized void addPlane(AdsbPlane plane) {
		if (finished || plane.getLat() == 0.0d || plane.getLng() == 0.0d) {
			return;
		}
		if (isArrival) {
			LogUtils.info(TAG, String.format("plane %s arrived", plane.getAnum()));
			return;
		}
		if (!planes.isEmpty() && plane.getLatLng().equals(planes.get(planes.size() - 1).getLatLng())) {
			LogUtils.debug(TAG, "same point");
			return;
		}
		lastPoint = plane.getLatLng();
		planes.add(plane);
		// Runs after the append, so calcHeading takes the bearing from the previous sample to this
		// one.
		updateState(plane);
		if (planeTrack != null) {
			planeTrack.update(plane);
		}
		if (planes.size() >= 2) {
			onPlaneUpdated(planes.get(planes.size() - 2), planes.get(planes.size() - 1));
			// shouldAnimate still sees the old step here; when it says no, the extrapolated fly
			// line is removed.
			if (!shouldAnimate()) {
				removeFlyLine();
			}
			// This threshold is 3000, while the constructor uses 5000.
			if (!isArrival && arrPoint != null && distanceToDest > 3000.0d) {
				drawTrackLine(lastPoint, arrPoint, speed);
			} else {
				removeTrackLine();
			}
		}
		// Extrapolation restarts from the new lastPoint; addPlane does not start a thread, it only
		// changes maxSteps for a loop that is already running.
		step = 1;
		if (secondsSinceLast > 600) {
			return;
		}
		if (arrivalTime - (System.currentTimeMillis() / 1000) > 600) {
			maxSteps = 600;
		} else if (secondsSinceLast < 60 && distanceToDest > 5000.0d) {
			maxSteps = 60;
		}
	}

	/**
	 * distanceToDest is measured from the given sample to arrPoint. In the constructor
	 * this runs before the synthetic departure point is prepended.
	 */
	private void updateState(AdsbPlane plane) {
		speed = updateSpeed(plane);
		heading = calcHeading(plane);
		// Sample times are epoch seconds.
		secondsSinceLast = (System.currentTimeMillis() / 1000) - plane.getTime();
		distanceToDest = CoordConverter.distance(plane.getLatLng(), arrPoint);
	}

	private void drawInitialArc() {
		arc = drawArc(depPoint, arrPoint);
	}

	/**
	 * Walks backwards so removing an entry does not shift entries not yet visited.
	 */
	private void filterPlanesWithPosition(List<AdsbPlane> list) {
		for (int size = list.size() - 1; size >= 0; size--) {
			AdsbPlane adsbPlane = list.get(size);
			if (adsbPlane.getLat() == 0.0d || adsbPlane.getLng() == 0.0d) {
				list.remove(size);
			} else {
				adsbPlane.setLatLng(CoordConverter.planeToLatLng(adsbPlane));
			}
		}
	}

	private double distanceBetween(LatLng latLng, LatLng latLng2) {
		return CoordConverter.distance(latLng, latLng2);
	}

	/**
	 * -9999 marks a missing speed; 720 becomes 200. A missing speed keeps the previous value, or
	 * 55 if there is none yet. The field is also set here.
	 */
	private double updateSpeed(AdsbPlane plane) {
		if (plane.getSpd() != -9999.0d) {
			speed = (plane.getSpd() * 1000.0d) / 3600.0d;
		} else if (speed <= 0.0d) {
			speed = 55.0d;
		}
		return speed;
	}

	/**
	 * Bearing between the last two stored samples when at least two exist; otherwise the sample's
	 * own angle, and the previous heading when that angle is 0.
	 */
	private double calcHeading(AdsbPlane plane) {
		if (planes.size() >= 2) {
			return MapUtils.bearing(planes.get(planes.size() - 2).getLatLng(), planes.get(planes.size() - 1).getLatLng());
		}
		return plane.getAng() != 0.0d ? plane.getAng() : heading;
	}

	private void startAnimationThread() {
		// The loop sleeps 1 s per step and ends when shouldAnimate turns false; an interrupt is
		// only printed and the loop goes on.
		new Thread(new Runnable() {
			public final void run() {
				while (shouldAnimate()) {
					try {
						Thread.sleep(1000);
						animateStep();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	private synchronized boolean shouldAnimate() {
		// Needs more than two samples and more than 3000 left to the destination.
		return !finished && step < maxSteps && planes.size() > 2 && distanceToDest > 3000.0d;
	}

	/**
	 * The position is lastPoint moved speed·step along heading; speed 200 at step 30 is 6000
	 * ahead. Drawing is posted to the main thread and skipped unless the newest sample's time is
	 * before the current second. step grows on this thread without waiting for the post.
	 */
	private synchronized void animateStep() {
		final LatLng transformLatLng = FlightGeoUtils.transformLatLng(lastPoint, heading, speed * step);
		final long currentTimeMillis = System.currentTimeMillis() / 1000;
		handler.post(new Runnable() {
			public final void run() {
				if (planeTrack != null
						&& planes != null
						&& !planes.isEmpty()
						&& planes.get(planes.size() - 1).getTime() < currentTimeMillis) {
					drawFlyLine(lastPoint, transformLatLng);
					drawTrackLine(transformLatLng, arrPoint, speed);
				}
			}
		});
		step++;
	}

	/**
	 * Removes the lines and the arc but keeps their references; the plane overlay is left as it
	 * is.
	 */
	public void clearTrack() {
		removeTrackLine();
		removeFlyLine();
		if (arc != null) {
			arc.remove();
		}
	}

	public void hide() {
		setVisible(false);
	}

	public void show() {
		setVisible(true);
	}

	/**
	 * Nulling the overlay makes later updates and visibility changes skip it.
	 */
	public void destroyPlaneTrack() {
		if (planeTrack != null) {
			planeTrack.remove();
			planeTrack = null;
		}
	}
}
