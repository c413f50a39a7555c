/*
 * Manages the route display for one selected aircraft. addFlyTrack builds a FlightTrack from ADS-B
 * path points when there are any, and otherwise a TrackAnimator from departure, arrival and speed.
 * Both are given lastMarker, the overlay that represents the selected plane, and are kept in lists
 * so destroyFlyTrack can clear them. updatePath adds new points only when their anum matches
 * anumAdsb, which destroyFlyTrack sets to empty. Separate Arc segments drawn by addMapFlightArc
 * are also removed by destroyFlyTrack.
 */
package com.zenverio.android.adsb.modules;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenverio.android.adsb.FlightTrack;
import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.R;
import com.zenverio.android.adsb.TrackAnimator;
import com.zenverio.android.adsb.listener.DeprecatedPlaneListener;
import com.zenverio.android.adsb.listener.PlaneSelectListener;
import com.zenverio.android.adsb.map.MapUtils;
import com.zenverio.android.adsb.map.OverlayFactory;
import com.zenverio.android.adsb.map.PlaneOverlay;
import com.zenverio.android.base.AppContextProvider;
import com.zenverio.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightPathModel {

    private final static String TAG = "FlightPathModel";

    private TrackAnimator annotationByFlight;
	private List<TrackAnimator> annotationByFlightList;
	private FlightTrack currentAnnotationAdsb; // 当前选中的航线
	private List<FlightTrack> annotationAdsbList; // 最新的航线数据，最终都要加入到这个集合中
	private AMap aMap;
	private String anumAdsb; // 选中轨迹的机号
	private DeprecatedPlaneListener pathListener;
	private PlaneSelectListener trackListener;
	private List<Arc> flyArcs; // 航线弧线
    private PlaneOverlay lastMarker; // 选中需要显示航线的marker
    private IconConverter iconConverter;
    private Marker lastPlaneMarker;

    OverlayFactory markerFactory;

    public FlightPathModel(AMap map, IconConverter iconConverter, OverlayFactory factory) {
		this.aMap = map;
		this.iconConverter = iconConverter;
		this.markerFactory = factory;
	}

	/**
	 * The marker is placed at the last path point and titled with that point's anum; if there are
	 * no points, it uses the departure position and aircraft number from param.
	 */
	private Marker createMarker(ModelTrackParam param, List<AdsbPlane> flyPlanePathList) {
		MarkerOptions mo = new MarkerOptions();
		BitmapDescriptor markDes = iconConverter.getIcon(param.getAircraftNum());
		mo.icon(markDes);
		mo.anchor(0.5f, 0.5f);
		String from = "";
		if (flyPlanePathList != null && !flyPlanePathList.isEmpty()) {
			mo.position(flyPlanePathList.get(flyPlanePathList.size() - 1).getLatLng());
			from = flyPlanePathList.get(flyPlanePathList.size() - 1).getAnum();
			mo.title(from);// 机号作为标题

		} else if (param != null) {
			mo.position(param.getDepPosition());
			from = param.getAircraftNum();
			mo.title(from);// 机号作为标题
		}
		return aMap.addMarker(mo);
	}

	private void onFlightPath(boolean success, AdsbPlane plane) {
		if (pathListener == null) return;

		pathListener.onPlaneChanged(success, plane);
	}

	/**
	 * 删除轨迹
	 */
	private void removePrePlane() {
		// Hides the plane on the current track and the animated plane but leaves both objects in
		// place.
		if (currentAnnotationAdsb != null) {
			currentAnnotationAdsb.destroyPlaneTrack();// 删除轨迹线上的飞机（同机）
		}
		if (annotationByFlight != null) {
			annotationByFlight.setPlaneVisible(false);
		}
	}

	/* 真实航线 */
	public synchronized void addFlyTrack(ModelTrackParam param, AdsbPath plan, AdsbPlane topPlane) {
		addFlyTrack(param, plan, topPlane, true);
	}

	/**
	 * With create true, earlier tracks are destroyed first. anumAdsb is assigned afterwards
	 * because destroyFlyTrack sets it to empty.
	 */
	public synchronized void addFlyTrack(ModelTrackParam param, AdsbPath plan, AdsbPlane topPlane, boolean create) {
		if (create) {
			destroyFlyTrack();
		}
		anumAdsb = param.getAircraftNum();
		// A non-empty plan produces a real track whose last point goes to trackListener. An empty
		// plan produces an animated track, and topPlane, which may be null, goes to trackListener.
		if (plan.getValues().size() != 0) {
			onFlightPath(true, topPlane);
			if (annotationAdsbList == null) {
				annotationAdsbList = new ArrayList<FlightTrack>();
			}

			currentAnnotationAdsb = new FlightTrack(AppContextProvider.getAppContext(), aMap, plan.getValues(), param,
                    lastMarker, markerFactory);

			// lastMarker is taken from the new track only if none is set yet, so an overlay chosen
			// through changePlaneMarker is reused.
			if (lastMarker == null)
                lastMarker = currentAnnotationAdsb.getPlaneTrack();

            annotationAdsbList.add(currentAnnotationAdsb);
			if (trackListener != null) {
				List<AdsbPlane> l = plan.getValues();
				AdsbPlane plane = l.get(l.size() - 1);
				trackListener.onPlaneSelected(plane);
			}

		} else {
			onFlightPath(true, topPlane);

			if (annotationByFlightList == null) {
				annotationByFlightList = new ArrayList<TrackAnimator>();
			}

			annotationByFlight = new TrackAnimator(aMap, AppContextProvider.getAppContext(), param.getSpeed(),
                    param.getDepPosition(), param.getArrLatlng(), param, lastMarker, markerFactory);

			if (lastMarker == null) lastMarker = annotationByFlight.getPlaneTrack();

			annotationByFlightList.add(annotationByFlight);

			if (trackListener != null) {
				if (topPlane != null) {
					trackListener.onPlaneSelected(topPlane);
				} else {
					trackListener.onPlaneSelected(null);
				}
			}
		}

	}

	/* 真实航线 */
	public void addMapFlightArc(ArrayList<LatLng> latLngs, int type) {
		// Needs at least two points. Each neighbouring pair gets its own arc, so 4 points give 3
		// arcs. Type 0 is gray, type 1 is blue, and any other type keeps the default stroke color.
		if (latLngs.isEmpty() || latLngs.size() <= 1) return;

		ArcOptions options = new ArcOptions();
		if (type == 0) {
			options.strokeColor(AppContextProvider.getAppContext().getResources().getColor(R.color.gray_text_color_home_tab));
		} else if (type == 1) {
			options.strokeColor(AppContextProvider.getAppContext().getResources().getColor(R.color.blue_text));
		}
		options.strokeWidth(AppContextProvider.getAppContext().getResources().getDimension(R.dimen.width_fly_track_line));
		options.zIndex(100);

		if (flyArcs == null)
            flyArcs = new ArrayList<Arc>();

		for (int i = 0; i < latLngs.size() - 1; i++) {
            // The one options object is reused, and each loop pass overwrites its start, middle
            // and end points before the arc is added.
            options.point(latLngs.get(i), MapUtils.arcCenter(latLngs.get(i), latLngs.get(i + 1), 15),

					latLngs.get(i + 1));

            flyArcs.add(aMap.addArc(options));
		}
	}

    public void changePlaneMarker(PlaneOverlay overlay) {
        if (overlay == null) {
            LogUtils.debug(TAG, "marker is null");
            return;
        }
        // Selecting the overlay that is already selected does nothing; otherwise both the new and
        // the old overlay are reset before the new one becomes lastMarker and the track is torn
        // down.
        if (overlay.isSamePlane(lastMarker)) return;

        anumAdsb = overlay.getAnum();
		overlay.reset();
		resetMarker();
		lastMarker = overlay;
		destroyFlyTrack();
	}

	/**
	 * 删除航线
	 */

	public void destroyFlyTrack() {
		// Clearing anumAdsb makes updatePath reject every plane until a new track is added.
		anumAdsb = "";

		if (annotationByFlight != null) {
			annotationByFlight.cancel();
			annotationByFlight = null;
		}
		// 删除真实历史以及射线
		if (flyArcs != null) {
			// Arcs are taken from the front of the list one at a time and removed from the map
			// until the list is empty.
			while (!flyArcs.isEmpty()) {
				Arc arc = flyArcs.remove(0);
				arc.remove();
			}
		}

		if (annotationAdsbList != null && !annotationAdsbList.isEmpty()) {
			for (FlightTrack t : annotationAdsbList) {
				t.clear();
			}
			annotationAdsbList.clear();
		}

		if (annotationByFlightList != null && !annotationByFlightList.isEmpty()) {
			for (TrackAnimator t : annotationByFlightList) {// 退出自动轨迹
				t.cancel();
			}
			annotationByFlightList.clear();
		}
	}

	/**
	 * Returns null when there are no real tracks; otherwise returns the points of every track, in
	 * the order the tracks were added.
	 */
	public List<AdsbPlane> getAllPath() {
		if (annotationAdsbList == null || annotationAdsbList.isEmpty()) {
			return null;
		} else {
			List<AdsbPlane> list = new ArrayList<>();
			for (FlightTrack t : annotationAdsbList) {
				List<AdsbPlane> ps = t.getPlanes();
				list.addAll(ps);
			}
			return list;
		}
	}

	public List<AdsbPlane> getCurrentPath() {
		if(currentAnnotationAdsb == null){
			return null;
		} else {
			return currentAnnotationAdsb.getPlanes();
		}
	}

	public PlaneOverlay getLastMarker() {
		return lastMarker;
	}

	/**
	 * 重置图标
	 */

	public void resetMarker() {
		if (lastMarker != null) {
            lastMarker.reset();
            lastMarker = null;
		}
	}

	public void setIconConverter(IconConverter iconConverter) {
		this.iconConverter = iconConverter;
		if (currentAnnotationAdsb != null) {
			currentAnnotationAdsb.setIconProvider(iconConverter);
		}
	}

	@Deprecated
	public void setPathListener(DeprecatedPlaneListener listener) {
		pathListener = listener;
	}

	/**
	 * Shows or hides the current real track and the animated plane together.
	 */
	public void setPathVisilbe(boolean visiable) {
		if (currentAnnotationAdsb != null) {
			if (visiable) {
				currentAnnotationAdsb.show();
			} else {
				currentAnnotationAdsb.hide();
			}
		}
		if (annotationByFlight != null) {
			annotationByFlight.setPlaneVisible(visiable);
		}
	}

	public void setTrackListener(PlaneSelectListener listener) {
		this.trackListener = listener;
	}

	/**
	 * 航线刷新
	 */
	public boolean updatePath(AdsbPlane plane) {
		if (plane == null) {
			LogUtils.warn(TAG, "updatePath plane is null");
			return false;
		}
		if (plane.getAnum() != null && plane.getAnum().equalsIgnoreCase(anumAdsb)) {
		    if (currentAnnotationAdsb != null) {
		        currentAnnotationAdsb.addPlane(plane);
            }
			if (trackListener != null) {
				trackListener.onPlaneSelected(plane);
			}
		} else {
            return false;
		}
		return true;
	}

}
