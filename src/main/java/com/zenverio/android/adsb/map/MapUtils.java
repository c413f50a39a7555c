/*
 * Static AMap helpers for angle conversion, great-circle bearing, GPS-to-AMap coordinate
 * conversion, visible-region queries, arc midpoints and camera moves. Every camera helper ends in
 * animateCamera, which stops any running animation before it starts the new one. arcCenter treats
 * latitude and longitude as flat x/y values and uses the private angleOf to place the midpoint on
 * the arc.
 */
package com.zenverio.android.adsb.map;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class MapUtils {

	public static double toRadians(double degrees) {
		return degrees * Math.PI / 180.0;
	}

	private static double toDegrees(double radians) {
		return radians * 180.0 / Math.PI;
	}

	// 根据2点坐标  求方位角  （正北为0度）
	private static double angleOf(double x, double y, double x1, double y1) {
		// Returns the direction of the vector from (x, y) to (x1, y1) in radians within [0, 2π),
		// measured from +x toward +y. For example, vx=-1 and vy=1 give atan(1)=π/4, which the
		// second-quadrant branch turns into 3π/4.
		double vx = x1 - x;
		double vy = y1 - y;

		double a;

		double aa = vx;
		if (aa < 0) {
			aa = -1 * aa;
		}

		double bb = vy;
		if (bb < 0) {
			bb = -1 * bb;
		}

		// A zero x component is handled apart from the rest to avoid dividing by zero, and a zero
		// vector returns 0.
		if (aa == 0) {
			if (vy == 0) {
				a = 0;
			} else if (vy > 0) {
				a = Math.PI / 2;
			} else {
				a = 3 * Math.PI / 2;
			}
		} else {
			// 象限
			a = Math.atan(bb / aa);
			if (vx < 0) {
				if (vy < 0)
					a = a + Math.PI; // 在第三象限
				else
					a = Math.PI - a; // 在第二象限
			} else {
				if (vy < 0)
					a = 2 * Math.PI - a; // 在第四象限
			}
		}

		return a;
	}

	/**
	 * Uses the initial great-circle bearing formula and returns degrees from atan2, which are in
	 * (-180, 180] and not normalized to 0..360. For example, due east along the equator gives x=0
	 * and y>0, so the result is 90, and due west gives -90.
	 */
	public static double bearing(LatLng start, LatLng end) {
		double srcLatitude = toRadians(start.latitude);
		double srcLongitude = toRadians(start.longitude);

		double dstLatitude = toRadians(end.latitude);
		double dstLongitude = toRadians(end.longitude);

		double dLon = dstLongitude - srcLongitude;
		double y = Math.sin(dLon) * Math.cos(dstLatitude);
		double x = Math.cos(srcLatitude) * Math.sin(dstLatitude) - Math.sin(srcLatitude) * Math.cos(dstLatitude) * Math.cos(dLon);
		double bearing = toDegrees(Math.atan2(y, x));

		return bearing;
	}

	/**
	 * Makes a new converter on each call and tags the input as GPS coordinates, so the result is
	 * the point in AMap's coordinate system.
	 */
	public static LatLng convertToAMap(Context context,LatLng oriLatLng){
		CoordinateConverter converter  = new CoordinateConverter(context);

		converter.from(CoordinateConverter.CoordType.GPS);

		converter.coord(oriLatLng);
		return converter.convert();
	}

	public static LatLng getFarLeft(AMap map) {
		return map.getProjection().getVisibleRegion().farLeft;
	}

	public static LatLng getNearRight(AMap map) {
		return map.getProjection().getVisibleRegion().nearRight;
	}

	public static LatLngBounds getVisibleBounds(AMap map) {
		VisibleRegion region = map.getProjection().getVisibleRegion();
		// The bounds are built from the two opposite corners of the visible region, nearLeft and
		// farRight.
		return new LatLngBounds(region.nearLeft, region.farRight);
	}

	// 求两点间圆弧的中点
	public static LatLng arcCenter(LatLng fromLatLng, LatLng toLatLng, int angle) {
		// Latitude is used as x and longitude as y on a flat plane. angle is in degrees and must
		// not be a multiple of 180, because sin(rad) is in the divisor of r.
		double x1 = fromLatLng.latitude;
		double y1 = fromLatLng.longitude;
		double x2 = toLatLng.latitude;
		double y2 = toLatLng.longitude;

		// 弧角转为弧度
		double rad = Math.PI * angle / 180;

		// 两点间的直线距离
		double d = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));// line_length

		// 已一个弧上的两个点和弧夹角算出该弧半径
		double r = d / (Math.sin(rad) * 2);

		// 计算圆心的坐标
		double a = r * r;
		double b = Math.cos(rad);
		double c = r * r * b * b;
		double e = x1 * x1;
		double f = (x1 + x2) * (x1 + x2) / 4;
		double g = y1 * y1;
		double h = (y1 + y2) * (y1 + y2) / 4;
		// The center lies on the line y = m - k·x, and dividing by (y2 - y1) makes m and k
		// unusable when the longitudes are equal, which is why the y2 == y1 branch below exists.
		double m = (a - c - g + h - e + f) / (y2 - y1);
		double k = (x2 - x1) / (y2 - y1);

		// 解圆心横坐标的一元二次方程
		double qa = k * k + 1;
		double qb = (y1 - m) * (k * 2) - x1 * 2;
		double qc = (m - y1) * (m - y1) + x1 * x1 - a;

		double xCenter;
		double yCenter;
		if (y2 == y1) {
			// Equal longitudes: the center lies on the line x = (x1 + x2) / 2, at distance r * |cos| from the chord.
			xCenter = (x1 + x2) / 2;
			yCenter = y1 - Math.sqrt(c);
		} else {
			// The sign of x1 - x2 picks one of the two quadratic roots, which decides which of the
			// two possible centers is used and so which side the arc bulges toward.
			xCenter = (x1 - x2 <= 0 ? -qb + Math.sqrt(qb * qb - 4 * qa * qc) : -qb - Math.sqrt(qb * qb - 4 * qa * qc)) / (qa * 2);
			yCenter = m - k * xCenter;
		}

		// 求开始角度
		double startDegree = angleOf(xCenter, yCenter, x1, y1);

		// 求终了角度
		double endDegree = angleOf(xCenter, yCenter, x2, y2);

		// Unwraps one angle so the two differ by less than π, which keeps the midpoint on the
		// shorter arc. For example, start 6.11 rad and end 0.17 rad turn into -0.17 and 0.17,
		// which gives a midpoint of 0.
		if (Math.abs(endDegree - startDegree) >= Math.PI) {
			if (startDegree > Math.PI) {
				startDegree = startDegree - 2 * Math.PI;
			} else {
				endDegree = endDegree - 2 * Math.PI;
			}
		}
		double currentDegree;
		if (endDegree > startDegree) {
			currentDegree = startDegree + (endDegree - startDegree) / 2;
		} else {
			currentDegree = startDegree - (startDegree - endDegree) / 2;
		}

		// Steps r from the center at the middle angle, with x as latitude, so the returned point
		// lies on the circle through both endpoints.
		double lat = xCenter + r * Math.cos(currentDegree);
		double lng = yCenter + r * Math.sin(currentDegree);
		return new LatLng(lat, lng);
	}

	/**
	 * Fits the camera to a box that holds every given position, with the given padding.
	 */
	public static void zoomToBounds(AMap mapController, int padding, long duration, LatLng... positions) {
		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		for (LatLng position : positions) {//轮循所有要显示的点
			boundsBuilder.include(position);
		}
		animateCamera(mapController, CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding), duration, null);
	 }

	/**
	 * 动画移动视角
	 *
	 * @param mapController
	 * @param update
	 * @param duration 时长，单位毫秒
	 */
	public static void animateCamera(AMap mapController, CameraUpdate update, long duration, AMap.CancelableCallback callback) {
		// Stops any running animation first, so the new update replaces it instead of competing
		// with it.
		mapController.stopAnimation();
		mapController.animateCamera(update, duration, callback);
	}

	/**
	 * 地图视角动画到指定位置
	 *
	 * @param mapController
	 * @param position
	 * @param zoom 放大级别
	 * @param millisecond 毫秒
	 */
	public static void animateCameraTo(AMap mapController, LatLng position, float zoom, long millisecond) {
		animateCameraTo(mapController, position, zoom, millisecond, null);
	}

	public static void animateCameraTo(AMap mapController, LatLng position, float zoom, long millisecond, AMap.CancelableCallback callback) {
		// Tilt and bearing are both set to 0, so this move also clears any rotation or tilt the
		// map had.
		CameraPosition build = new CameraPosition(position, zoom, 0, 0);
		CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(build);

		animateCamera(mapController, mCameraUpdate, millisecond, callback);
	}

	public static void animateCameraToKeepZoom(AMap mapController, LatLng position, long millisecond) {
		// Keeps the current zoom so only the center moves, although tilt and bearing still return
		// to 0 through animateCameraTo.
		float zoom = mapController.getCameraPosition().zoom;
		animateCameraTo(mapController, position, zoom, millisecond, null);
	}

	public static boolean isInView(AMap mapController, LatLng position) {
		LatLngBounds visibleBounds = getVisibleBounds(mapController);
		return visibleBounds.contains(position);
	}

}
