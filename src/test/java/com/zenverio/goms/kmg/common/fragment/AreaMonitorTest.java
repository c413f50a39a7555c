package com.zenverio.goms.kmg.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.zenverio.android.adsb.ScreenProjectionShadow;
import com.zenverio.android.adsb.SocketManager;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.common.service.ServiceParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingDynamic;
import com.zenverio.goms.kmg.model.json.ModelAreaParkingView;
import com.zenverio.goms.kmg.view.areamonitor.AreaMonitorMapHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adsb.AdsbFeedServer;
import backend.BackendServer;

/**
 * The area monitor tab (FragmentAreaMonitor in ActivityMain) against the back-end stand-in (the ADS-B token) and
 * the ADS-B feed stand-in (stubs/adsb/data/planes.json). The AMap engine does not run here, so the test reports
 * the camera stops the engine would report, and the map shows a screen's region (ScreenProjectionShadow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenProjectionShadow.class)
public class AreaMonitorTest {

	private BackendServer server;
	private AdsbFeedServer feed;

	@Before
	public void setUp() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		feed = AdsbFeedServer.start(0, new File("stubs/adsb/data/planes.json"));
		System.setProperty("goms.adsb.url", feed.url());
		assertNotNull("the login opened nothing", AppScreens.logIn(new File("stubs/backend/data")));
	}

	@After
	public void tearDown() {
		// The feed's socket is the app's one shared instance; the tab's onDestroy drops it, the test's tab stays open.
		SocketManager.getInstance().destroy();
		feed.stop();
		server.stop();
		System.clearProperty("goms.adsb.url");
	}

	/** ActivityMain on its monitor tab; the tab's fragment. */
	private static FragmentAreaMonitor openMonitorTab() throws Exception {
		Activity main = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 3));
		AppScreens.settle();
		for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
			if (f instanceof FragmentAreaMonitor)
				return (FragmentAreaMonitor) f;
		throw new AssertionError("the monitor tab is not shown");
	}

	@Test
	public void planesFromTheFeedShownOnTheMapAndTapped() throws Exception {
		FragmentAreaMonitor tab = openMonitorTab();
		Activity main = tab.getActivity();
		AMap map = ((MapView) tab.getView().findViewById(R.id.map_view)).getMap();
		// The camera stops over the airport: the first switches the map to the air view, the next subscribes.
		CameraPosition overAirport = new CameraPosition(new LatLng(25.10, 102.93), 11f, 0f, 0f);
		tab.mapController.onCameraChangeFinish(overAirport);
		AppScreens.settle();
		tab.mapController.onCameraChangeFinish(overAirport);
		List<String> flights = new ArrayList<>();
		for (int i = 0; i < 40 && flights.size() < 2; i++) {
			AppScreens.settle();
			flights.clear();
			for (Marker marker : map.getMapScreenMarkers())
				if (marker.getObject() instanceof AdsbPlane)
					flights.add(((AdsbPlane) marker.getObject()).getFnum());
		}
		assertTrue(String.valueOf(flights), flights.contains("MU5701") && flights.contains("KY8231"));
		// Tapping a plane shows its flight from the back end.
		for (Marker marker : map.getMapScreenMarkers())
			if (marker.getObject() instanceof AdsbPlane && "MU5701".equals(((AdsbPlane) marker.getObject()).getFnum()))
				tab.mapController.onMarkerClick(marker);
		AppScreens.settle();
		String screen = AppScreens.describe(main);
		assertTrue(screen, screen.contains("#tv_flight_num \"MU5701\"") && screen.contains("上海虹桥"));
		assertTrue(screen, screen.contains("#tv_departure_time_plan \"计划 20:00\"")); // today's: no "(day)"
	}

	@Test
	public void anUnknownPlaneIsNotFound() throws Exception {
		FragmentAreaMonitor tab = openMonitorTab();
		tab.queryAircraft("FFFFFF", 0, 0, false, false);
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(tab.getString(R.string.no_this_plane_data, "FFFFFF")));
	}

	@Test
	public void standsAndTheirPlaneDrawnOnTheGroundViewAndTapped() throws Exception {
		FragmentAreaMonitor tab = openMonitorTab();
		Activity main = tab.getActivity();
		// The tab starts the service that fetches the stand list (Robolectric only records a started service).
		AppScreens.runStartedService(ServiceParkingPlace.class);
		// The ground view, as its button sets it once the camera stops over the airport.
		tab.mapController.switchMode(0, false);
		// The engine lists no still marker as on screen here: the stands are read from the map helper.
		Field drawn = AreaMonitorMapHelper.class.getDeclaredField("parkingViews");
		drawn.setAccessible(true);
		SparseArray<ModelAreaParkingView> stands = (SparseArray<ModelAreaParkingView>) drawn.get(tab.mapController);
		assertNotNull("stand 112 is not drawn", stands.get(112));
		for (int i = 0; i < 20 && !stands.get(112).getParkingPlane().isVisible(); i++)
			AppScreens.settle();
		Marker plane = stands.get(112).getParkingPlane();
		assertTrue("no plane on stand 112", plane.isVisible());
		// In the middle of the stand's outline (v4/flight_monitor/flight_monitor/init).
		assertEquals(25.1002, plane.getPosition().latitude, 1e-6);
		assertEquals(102.9322, plane.getPosition().longitude, 1e-6);
		// Tapping it shows the ground card of its flight (pull_airport_apron_dynamic).
		tab.mapController.onMarkerClick(plane);
		AppScreens.settle();
		String screen = AppScreens.describe(main);
		assertTrue(screen, screen.contains("\"MU5711\"") && screen.contains("北京首都"));
		// and its process (getProcessTime by the flight's fid), at today's time
		assertTrue(screen, screen.contains("#tv_process_status \"开始上客\"") && screen.contains("#tv_process_time \"节点时间 11:40\""));
	}

	@Test
	public void aSearchedStandLeftByItsPlaneIsEmptiedOnRefresh() throws Exception {
		FragmentAreaMonitor tab = openMonitorTab();
		Field drawn = AreaMonitorMapHelper.class.getDeclaredField("parkingViews");
		drawn.setAccessible(true);
		// The stand list is fetched by a service unless an earlier test left it stored.
		if (drawn.get(tab.mapController) == null)
			AppScreens.runStartedService(ServiceParkingPlace.class);
		tab.mapController.switchMode(0, false);
		SparseArray<ModelAreaParkingView> stands = (SparseArray<ModelAreaParkingView>) drawn.get(tab.mapController);
		for (int i = 0; i < 20 && !stands.get(112).getParkingPlane().isVisible(); i++)
			AppScreens.settle();
		// The flight is searched for in the search box.
		((android.widget.EditText) tab.getView().findViewById(R.id.et_flight)).setText("MU5711");
		tab.getView().findViewById(R.id.layout_query_by_flight_num).performClick();
		AppScreens.settle();
		// The next refresh: MU5711 has left stand 112 and a plane has come onto stand 205.
		ModelAreaParkingDynamic arrived = new ModelAreaParkingDynamic();
		arrived.setParking_id(205);
		arrived.setIn_fid("KY8200");
		arrived.setIn_fnum("KY8200");
		tab.mapController.updateDynamicPlanes(Collections.singletonList(arrived));
		tab.mapController.clearSearchResults();
		assertFalse("stand 112 still shows the plane that left", stands.get(112).getParkingPlane().isVisible());
		assertTrue("no plane on stand 205", stands.get(205).getParkingPlane().isVisible());
	}
}
