package com.zenverio.goms.kmg.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeDetail;
import com.zenverio.goms.kmg.common.service.ServiceLoadWeaRadarImage;
import com.zenverio.goms.kmg.common.fragment.FragmentWAirdrome;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;

import backend.BackendServer;

/**
 * The weather tab (FragmentWAirdrome in ActivityMain) against the back-end stand-in: the followed airports'
 * weather (stubs/backend/data/v4/weather/weather_index/attention_airport_list.json), adding an airport, and the radar
 * frames of an airport's weather.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAirdromeTest {

	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		// The main shell is for a logged-in user: log in first with the data folder's user.
		assertNotNull("the login opened nothing", AppScreens.logIn(new File("stubs/backend/data")));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private FragmentWAirdrome openWeatherTab() throws Exception {
		Activity main = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 1));
		AppScreens.settle();
		return find(((FragmentActivity) main).getSupportFragmentManager().getFragments());
	}

	/** The tab's FragmentWeather holds FragmentWAirdrome as its child. */
	private static FragmentWAirdrome find(java.util.List<Fragment> fragments) {
		for (Fragment f : fragments) {
			if (f instanceof FragmentWAirdrome)
				return (FragmentWAirdrome) f;
			FragmentWAirdrome child = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
			if (child != null)
				return child;
		}
		return null;
	}

	@Test
	public void followedAirportsWeatherShown() throws Exception {
		FragmentWAirdrome tab = openWeatherTab();
		assertNotNull("the weather tab is not shown", tab);
		String screen = AppScreens.describe(tab.getActivity());
		assertTrue(screen, screen.contains("昆明长水") && screen.contains("成都双流"));
	}

	@Test
	public void addingAnAirport() throws Exception {
		FragmentWAirdrome tab = openWeatherTab();
		tab.getView().findViewById(R.id.btn_add).performClick();
		Intent picker = AppScreens.waitForStartedActivity();
		assertNotNull("adding opened no airport picker", picker);
		// The picker answers with the airports newly followed; the tab sends them and reloads the list.
		tab.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("key_json", "{\"mNewAttentionAirdromes\":\"PEK\"}"));
		AppScreens.settle();
		// The back end was told to follow PEK (the stand-in keeps such a write in sent/<path>).
		JsonArray sent = RequestSigner.request(server.baseUrl() + "/sent/v4/weather/weather_index/add_attention_airport",
				new HashMap<String, String>(), null, JsonArray.class).blockingFirst().getData();
		assertTrue(String.valueOf(sent), sent.toString().contains("\"add\":\"PEK\""));
		String screen = AppScreens.describe(tab.getActivity());
		assertTrue(screen, screen.contains("昆明长水"));
		assertEquals(2, tab.getView().<android.widget.ListView>findViewById(R.id.list_view).getAdapter().getCount());
	}

	@Test
	public void airportRadarFramesAreFetched() throws Exception {
		Activity detail = AppScreens.open(ActivityWAirdromeDetail.createIntent(RuntimeEnvironment.getApplication(), "KMG", "昆明长水"));
		AppScreens.settle();
		detail.findViewById(R.id.play).performClick();
		AppScreens.settle();
		// the play button has a service fetch the stand-in's frames into the cache
		Intent load;
		do {
			load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (load != null && !ServiceLoadWeaRadarImage.class.getName().equals(load.getComponent().getClassName()));
		assertNotNull("play fetched no radar frames", load);
		Robolectric.buildIntentService(ServiceLoadWeaRadarImage.class, load).create().startCommand(0, 1);
		File frames = new File(detail.getCacheDir(), "wea_radar");
		for (int i = 0; i < 50 && (frames.list() == null || frames.list().length < 3); i++)
			Thread.sleep(100);
		assertEquals(3, frames.list().length);
	}
}
