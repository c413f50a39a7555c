/*
 * Geometry helpers for drawing flights on AMap. transformLatLng finds the point reached from a
 * coordinate along a heading after a distance, using GeoUtils. arcPoint treats latitude and
 * longitude as plane x and y, finds a circle through two points, and returns the arc's angular
 * midpoint as the middle point for drawing an arc. It uses calcAngle for polar angles around that
 * circle's centre. The moveMarker overloads slide an AMap marker to a target at constant speed.
 */
package com.zenverio.android.adsb;

import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.zenverio.android.adsb.geo.DegreeAngle;
import com.zenverio.android.adsb.geo.GeoUtils;
import com.zenverio.android.adsb.geo.Point2;

public class FlightGeoUtils {

	/**
	 * Polar angle in radians, from 0 up to but not including 2π, of (x2, y2) seen from (x1, y1);
	 * coincident points give 0. Example: dx = -1, dy = 1 gives atan(1) = π/4, and since x2 < x1
	 * and y2 >= y1 the result is π − π/4 = 3π/4.
	 */
	private static double calcAngle(double x1, double y1, double x2, double y2) {
		double angle = 0.0d;
		double dx = x2 - x1;
		double dy = y2 - y1;
		// dx is made non-negative so atan sees a first-quadrant ratio; the quadrant is recovered
		// below by comparing x2 with x1 and y2 with y1.
		if (dx < 0.0d) {
			dx *= -1.0d;
		}
		if (0.0d == dx) {
			if (0.0d != dy) {
				if (dy > 0.0d) {
					return 1.5707963267948966d;
				}
				return 4.71238898038469d;
			}
		} else {
			double atan = Math.atan((dy < 0.0d ? -1.0d * dy : dy) / dx);
			if (x2 < x1) {
				if (y2 >= y1) {
					return 3.141592653589793d - atan;
				}
				return atan + 3.141592653589793d;
			} else if (y2 < y1) {
				return (3.141592653589793d * 2.0d) - atan;
			} else {
				return atan;
			}
		}
		return angle;
	}

	/**
	 * FlightTrack calls this with a heading and with speed multiplied by a number of seconds.
	 */
	public static LatLng transformLatLng(LatLng ll, double currentAngle, double distance) {
		DegreeAngle lat = new DegreeAngle(ll.latitude);
		DegreeAngle lon = new DegreeAngle(ll.longitude);
		Point2 point = GeoUtils.destination(new Point2(lat, lon), currentAngle, distance);
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	/**
	 * radian is in degrees and converted on the next line. The radius is chord / (2·sin θ), so the
	 * chord subtends 2θ at the centre; the 15 passed by FlightTrack gives a 30° arc.
	 */
	public static LatLng arcPoint(LatLng startPoint, LatLng endPoint, int radian) {

		double angShade = (double) radian;
		angShade = (angShade * Math.PI) / 180.0d;
		double r = Math.sqrt(((startPoint.latitude - endPoint.latitude) *
				(startPoint.latitude - endPoint.latitude))
				+ (startPoint.longitude - endPoint.longitude) * (startPoint.longitude -
				endPoint.longitude)) / (Math.sin(angShade) * 2.0d);
		double centreB = (((((startPoint.longitude + endPoint.longitude) * (startPoint.longitude +
				endPoint.longitude)) / 4.0d) +
				((((r * r) - ((Math.cos(angShade) * r) * (Math.cos(angShade) * r))) -
						(startPoint.longitude * startPoint.longitude)
						) -
						(startPoint.latitude * startPoint.latitude)
				)
				+ (((startPoint.latitude + endPoint.latitude) * (startPoint.latitude +
				endPoint.latitude)) / 4.0d))
				/ (endPoint.longitude - startPoint.longitude));
		// The centre is (a, b) with b = centreB − k2·a. Putting that into (start.lat − a)² +
		// (start.lng − b)² = r² gives k1·a² + k3·a + k4 = 0, solved below.
		double k2 = (startPoint.latitude - endPoint.latitude) / (startPoint.longitude -
				endPoint.longitude);
		double k1 = 1.0d + (k2 * k2);
		double k3 = (startPoint.longitude - centreB) * (k2 * 2.0d) - (startPoint.latitude * 2.0d);
		double k4 = ((startPoint.longitude - centreB) * (startPoint.longitude - centreB)) +
				(startPoint.latitude * startPoint.latitude)
				- (r * r);
		// Which root is taken depends on whether the start lies south of or level with the end,
		// and this picks the side of the chord the centre is on.
		double centerA = (startPoint.latitude - endPoint.latitude <= 0.0d ?
				(-k3) + Math.sqrt(
						(k3 * k3) - ((4.0d * k1) * k4)
				)
				: (-k3) - Math.sqrt(
				((k3 * k3) - ((4.0d * k1) * k4))))
				/ (2.0d * k1);
		double centerB2 = centreB - (k2 * centerA);
		double angleA = calcAngle(centerA, centerB2, startPoint.latitude, startPoint.longitude);
		double angleB = calcAngle(centerA, centerB2, endPoint.latitude, endPoint.longitude);
		// Angles π or more apart mean the short way round crosses the 0/2π seam, so one angle is
		// shifted down by 2π. Example: angleA 6.1 and angleB 0.17 give a gap of at least π, so
		// angleA becomes about −0.18 and the midpoint lands near 0.
		if (Math.abs(angleB - angleA) >= Math.PI) {
			if (angleA > Math.PI) {
				angleA -= (Math.PI * 2);
			} else {
				angleB -= (Math.PI * 2);
			}
		}
		// Both branches come to (angleA + angleB) / 2.
		double tempAngle = angleB > angleA ? angleA + ((angleB - angleA) / 2.0d) :
				angleA - (((angleA - angleB)) / 2.0d);
		// Cosine goes to latitude because calcAngle was given latitude as its x coordinate.
		double arcLatitude = centerA + (Math.cos(tempAngle) * r);
		double arcLongitude = centerB2 + (Math.sin(tempAngle) * r);
		return new LatLng(arcLatitude, arcLongitude);
	}

	/**
	 * 移动标记
	 *
	 * @param marker
	 * @param to
	 */
	public static void moveMarker(Marker marker, LatLng to) {
		// Uses a 3000 ms duration and no listener, through the overloads below.
		moveMarker(marker, to, 3000);
	}

	/**
	 * 移动标记
	 *
	 * @param marker
	 * @param to
	 * @param duration
	 */
	public static void moveMarker(Marker marker, LatLng to, long duration) {
		moveMarker(marker, to, duration, null);
	}

	/**
	 * 移动标记
	 *
	 * @param marker
	 * @param to
	 * @param duration
	 */
	public static void moveMarker(Marker marker, LatLng to, long duration, Animation.AnimationListener listener) {
		// LinearInterpolator keeps the speed constant from the marker's current position to `to`.
		// listener may be null, as the shorter overloads pass. The animation must be set before
		// startAnimation is called.
		TranslateAnimation translateAnimation = new TranslateAnimation(to);
		translateAnimation.setDuration(duration);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setAnimationListener(listener);
		marker.setAnimation(translateAnimation);
		marker.startAnimation();
	}
}
