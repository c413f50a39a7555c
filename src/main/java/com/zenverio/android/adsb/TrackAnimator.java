/*
 * Animates a plane along a straight line between two map points, in lat/lon degrees. The
 * constructor computes slope and intercept and places the plane at the share of the route given by
 * elapsed flight time. It draws a passed polyline and a remaining polyline. If the track's start
 * time is still ahead, it starts a thread that calls advance every second. advance moves a cursor
 * coordinate by a fixed step, derives the next point from the line equation, and updates the
 * overlay and both lines. cancel makes the next advance remove them all on the main thread.
 */
package com.zenverio.android.adsb;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenverio.android.adsb.map.MarkerPlaneOverlay;
import com.zenverio.android.adsb.map.OverlayFactory;
import com.zenverio.android.adsb.map.PlaneOverlay;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.ModelTrackParam;
import com.zenverio.android.util.LogUtils;

import java.util.ArrayList;

public class TrackAnimator {

	private Handler handler = null;
	private double currentAngle = 0.0;
	private Thread animThread = null;
	private LatLng endPoint;
	private boolean cancelled = false;
	private Context context;
	private AMap map = null;
	private LatLng startPoint;

	private ArrayList<LatLng> passedPoints = new ArrayList<LatLng>();
	private ArrayList<LatLng> remainingPoints = new ArrayList<LatLng>();
	private Polyline passedLine = null;
	private Polyline remainingLine = null;

	/**
	 * Latitude change per longitude change; Double.MAX_VALUE marks equal longitudes.
	 */
	private double slope;
	private double intercept;
	private double step = 0.0;
	/**
	 * True when the start is north of the end, or east of it for a horizontal line.
	 */
	private boolean reverse;
	private PlaneOverlay planeTrack;
	private LatLng currentPoint;
	private double offset = 0.0;

	public TrackAnimator(AMap map, Context context, double degree, LatLng startPoint, LatLng endPoint, ModelTrackParam modelTrackParam, PlaneOverlay planeTrack2, OverlayFactory planeStrategy) {
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
		this.map = map;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		this.planeTrack = planeTrack2;
		// Per-tick movement in coordinate degrees: a degree of 36 gives 0.0001.
		if (0.0d != degree) {
			offset = degree / 360000.0d;
		} else {
			offset = 0.0d;
		}

		currentAngle = bearingOf(startPoint, endPoint);
		LogUtils.debug("tag", "currentAngle:" + currentAngle);
		slope = slopeOf(startPoint, endPoint);
		intercept = interceptOf(slope, startPoint);
		reverse = isAhead(startPoint, endPoint, slope);
		boolean startTrackFlag = true;
		// A percentage of 0 is treated as unset, then computed from the times and written back
		// into the shared parameter object.
		if (modelTrackParam.getPercentage() == 0) {
			modelTrackParam.setPercentage((percentage(modelTrackParam.getDepartureActualTime(), modelTrackParam.getArrivalEstimateTime(), modelTrackParam.isArr())));
			LogUtils.debug("tag", String.format("cal percent, %d,%d, %d", modelTrackParam.getPercentage(), modelTrackParam.getDepartureActualTime(), modelTrackParam.getArrivalEstimateTime()));
		}
		currentPoint = pointAtPercent(modelTrackParam.getPercentage());
		// Once the start time has passed, no thread starts and an existing overlay is not updated.
		if (modelTrackParam.getStartTime() <= System.currentTimeMillis() / 1000) {
			startTrackFlag = false;
		}
		if (modelTrackParam.isArr()) {
			currentPoint = endPoint;
		}
		passedPoints.add(startPoint);
		passedPoints.add(currentPoint);
		PolylineOptions polylineOptions = new PolylineOptions();
		polylineOptions.setDottedLine(false);
		polylineOptions.color(context.getResources().getColor(R.color.gray_a4a9b1));
		polylineOptions.width(context.getResources().getDimension(R.dimen.width_fly_track_line));
		passedLine = map.addPolyline(polylineOptions);
		passedLine.setPoints(passedPoints);
		remainingPoints.add(currentPoint);
		remainingPoints.add(endPoint);
		PolylineOptions polylineOptions2 = new PolylineOptions();
		polylineOptions2.setDottedLine(false);
		polylineOptions2.color(context.getResources().getColor(R.color.gray_a4a9b1));
		polylineOptions2.width(context.getResources().getDimension(R.dimen.width_fly_track_line));
		remainingLine = map.addPolyline(polylineOptions2);
		remainingLine.setPoints(remainingPoints);
		AdsbPlane planeModel = new AdsbPlane();
		planeModel.setAnum(modelTrackParam.getAircraftNum());
		planeModel.setLatLng(currentPoint);
		planeModel.setLat(currentPoint.latitude);
		planeModel.setLng(currentPoint.longitude);
		planeModel.setAng(-currentAngle);
		// A new overlay is created from planeModel either way; an existing one is updated only
		// when the animation will run.
		if (this.planeTrack == null) {
			this.planeTrack = planeStrategy.createOverlay(planeModel);
		} else if (startTrackFlag) {
			this.planeTrack.update(planeModel);
		}
		// advance subtracts step, so a positive step makes the cursor fall, as needed when reverse
		// is true, and a negative step makes it rise.
		this.step = reverse ? scaledStep(this.slope) : -1.0d * scaledStep(this.slope);
		cursor = coordAlong(currentPoint, slope);
		if (startTrackFlag) {
			// The loop ends only when advance returns false, which happens only after cancel; an
			// interrupt is printed and the loop goes on.
			animThread = new Thread(new Runnable() {
				public void run() {
					boolean animating = true;
					while (animating) {
						try {
							Thread.sleep(1000);
							animating = advance();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			animThread.start();
		}
	}

	private double cursor;

	/**
	 * Projects offset onto the latitude axis so the move along the line equals offset. Example:
	 * slope 1 and offset 0.0001 give about 0.0000707.
	 */
	private double scaledStep(double slope) {
		if (slope == Double.MAX_VALUE || slope == 0.0) {
			return offset;
		}
		return Math.abs((offset * slope) / Math.sqrt(1.0 + (slope * slope)));
	}

	private double interceptOf(double slope, LatLng point) {
		return point.latitude - (slope * point.longitude);
	}

	/**
	 * Longitude for horizontal lines, latitude for all others, vertical included.
	 */
	private double coordAlong(LatLng point, double slope) {
		if (slope == 0.0) {
			return point.longitude;
		}
		return point.latitude;
	}

	/**
	 * Degrees: vertical lines give 0 heading north or 180 heading south. A north-east line with
	 * slope 1 gives 45 − 90 = −45. An eastward horizontal line gives −90, a westward one 90.
	 */
	private double bearingOf(LatLng startPoint, LatLng endPoint) {
		double slope = slopeOf(startPoint, endPoint);
		if (slope == Double.MAX_VALUE) {
			if (endPoint.latitude > startPoint.latitude) {
				return 0.0d;
			}
			return 180.0d;
		}
		// atan covers only −90..90, so westward lines add 180.
		float offsetAngle = (endPoint.longitude - startPoint.longitude) < 0.0d ? 180.0f : 0.0f;
		return ((Math.atan(slope) / Math.PI * 180.0d) + offsetAngle) - 90.0d;
	}

	/**
	 * Result becomes reverse: true when the route heads south, or west for a horizontal line.
	 */
	private boolean isAhead(LatLng startPoint, LatLng endPoint, double slope) {
		boolean z = false;
		if (slope == 0.0) {
			if (startPoint.longitude > endPoint.longitude) {
				z = true;
			}
			return z;
		}
		if (startPoint.latitude > endPoint.latitude) {
			z = true;
		}
		return z;
	}

	/**
	 * Elapsed share of scheduled flight time, clamped to 0..100. Departure 1000, arrival 4600 and
	 * now 2800 give 50. Equal times give 0 before departure and 100 from then on.
	 */
	private int percentage(long startTime, long arrTime, boolean isArrival) {
		if (isArrival) {
			return 100;
		} else if (startTime == 0) {
			return 0;
		} else if (arrTime == startTime) {
			return (System.currentTimeMillis() / 1000) < startTime ? 0 : 100;
		} else {
			// Multiplies before dividing in long arithmetic, then casts and clamps.
			return MathUtils.clamp((int) (((System.currentTimeMillis() / 1000) - startTime) * 100 / (arrTime - startTime)), 100, 0);
		}
	}

	/**
	 * Interpolates the moving axis and derives the other coordinate from the line. Example:
	 * latitudes 30 to 40 at 50 give 35, with longitude (35 − intercept) / slope. Horizontal lines
	 * keep the start latitude, vertical ones the start longitude.
	 */
	private LatLng pointAtPercent(int percentage) {
		double latitude;
		double longitude = 0.0d;
		if (slope == 0.0) {
			latitude = startPoint.latitude;
			if (reverse) {
				longitude = startPoint.longitude - (((startPoint.longitude - endPoint.longitude) * ((double) percentage)) / 100.0d);
			} else {
				longitude = startPoint.longitude + (((endPoint.longitude - startPoint.longitude) * ((double) percentage)) / 100.0d);
			}
		} else if (slope == Double.MAX_VALUE) {
			longitude = startPoint.longitude;
			if (reverse) {
				latitude = startPoint.latitude - (((startPoint.latitude - endPoint.latitude) * ((double) percentage)) / 100.0d);
			} else {
				latitude = startPoint.latitude + (((endPoint.latitude - startPoint.latitude) * ((double) percentage)) / 100.0d);
			}
		} else {
			if (reverse) {
				latitude = startPoint.latitude - (((startPoint.latitude - endPoint.latitude) * ((double) percentage)) / 100.0d);
			} else {
				latitude = startPoint.latitude + (((endPoint.latitude - startPoint.latitude) * ((double) percentage)) / 100.0d);
			}
			longitude = (latitude - intercept) / slope;
		}
		return new LatLng(latitude, longitude);
	}

	private double slopeOf(LatLng startPoint, LatLng endPoint) {
		if (endPoint.longitude == startPoint.longitude) {
			return Double.MAX_VALUE;
		}
		return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
	}

	private double axisCoord(LatLng point, double slope) {
		if (slope == 0.0) {
			return point.longitude;
		}
		return point.latitude;
	}

	private boolean advance() {
		// Overlays are hidden and removed on the main thread, and false ends the loop.
		if (cancelled) {
			handler.post(new Runnable() {
				public void run() {
					planeTrack.setVisible(false);
					passedLine.setVisible(false);
					remainingLine.setVisible(false);
					planeTrack.remove();
					passedLine.remove();
					remainingLine.remove();
				}
			});
			return false;
		}
		// true while the cursor has not yet passed the end point
		boolean withinRoute = (cursor > axisCoord(endPoint, slope)) == reverse;
		// Once the cursor is past the end, nothing more is drawn, but the loop keeps running and
		// only the cursor moves.
		if(withinRoute){
			LatLng nextPoint;
			if (slope == 0.0) {
				nextPoint = new LatLng(currentPoint.latitude, cursor);
			} else if (slope == Double.MAX_VALUE) {
				nextPoint = new LatLng(cursor, currentPoint.longitude);
			} else {
				nextPoint = new LatLng(cursor, (cursor - intercept) / slope);
			}
			// Only MarkerPlaneOverlay overlays are moved.
			if(planeTrack instanceof MarkerPlaneOverlay)
				((MarkerPlaneOverlay) planeTrack).setPosition(nextPoint);

			passedPoints.add(nextPoint);
			passedLine.setPoints(passedPoints);

			// The remaining line keeps two points, the newest position and the end point.
			remainingPoints.remove(0);
			remainingPoints.add(0, nextPoint);
			remainingLine.setPoints(remainingPoints);
		}
		cursor -= step;
		return true;
	}

	public void cancel(){
		cancelled = true;
		// Without a thread (the start time had passed) advance is called directly, so the overlays
		// are removed at once.
		if (animThread == null) {
			advance();
		}
	}

	public void setPlaneVisible(boolean visible){
		planeTrack.setVisible(visible);
	}

	public PlaneOverlay getPlaneTrack(){
		return planeTrack;
	}
}
