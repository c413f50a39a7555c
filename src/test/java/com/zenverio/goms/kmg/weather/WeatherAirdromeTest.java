package com.zenverio.goms.kmg.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.zenverio.goms.kmg.activity.ActivityWAirdromeMenu;
import com.zenverio.goms.kmg.activity.ActivityWAirdromeTemperature;
import com.zenverio.goms.kmg.activity.ActivityWBaoWen;
import com.zenverio.goms.kmg.common.service.ServiceLoadWeaRadarImage;
import com.zenverio.goms.kmg.common.fragment.FragmentWAirdrome;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * The weather tab (FragmentWAirdrome in ActivityMain) against the back-end stand-in: the followed airports'
 * weather (stubs/backend/data/v4/weather/weather_index/attention_airport_list.json), adding an airport, the radar
 * frames of an airport's weather and its temperature page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherAirdromeTest {

	private BackendServer server;

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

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
	public void aFollowedAirportWithoutWeatherIsStillShown() throws Exception {
		// 成都双流's entry comes without its weather block: its card is still named, beside 昆明长水's
		File data = temp.newFolder("data");
		AppScreens.copySample(data);
		File list = new File(data, "v4/weather/weather_index/attention_airport_list.json");
		JsonArray follows = JsonParser.parseString(new String(Files.readAllBytes(list.toPath()), "UTF-8")).getAsJsonArray();
		follows.get(1).getAsJsonObject().remove("weather_info");
		Files.write(list.toPath(), follows.toString().getBytes("UTF-8"));
		server.stop();
		server = AppScreens.startBackend(data);
		String screen = AppScreens.describe(openWeatherTab().getActivity());
		assertTrue(screen, screen.contains("成都双流 CTU") && screen.contains("昆明长水 KMG"));
	}

	@Test
	public void addingAnAirport() throws Exception {
		FragmentWAirdrome tab = openWeatherTab();
		tab.getView().findViewById(R.id.btn_add).performClick();
		Intent picker = AppScreens.waitForStartedActivity();
		assertNotNull("adding opened no airport picker", picker);
		// The picker answers with the airports newly followed and unfollowed; the tab sends them and reloads the list.
		// NNG, of the legacy picker's airports, has no weather: its card is named from them.
		tab.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("key_json",
				"{\"mNewAttentionAirdromes\":\"PEK,NNG\",\"mCancelAttentionAirdromes\":\"CTU\"}"));
		AppScreens.settle();
		String screen = AppScreens.describe(tab.getActivity());
		assertTrue(screen, screen.contains("北京首都 PEK") && screen.contains("晴 15°C") && screen.contains("南宁吴圩 NNG") && !screen.contains("成都双流"));
		assertEquals(3, tab.getView().<android.widget.ListView>findViewById(R.id.list_view).getAdapter().getCount());
		// the follows are 张明's own: 李强, on the same stand-in, follows none
		AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KMG"));
		screen = AppScreens.describe(openWeatherTab().getActivity());
		assertFalse(screen, screen.contains("北京首都 PEK") || screen.contains("昆明长水 KMG"));
	}

	@Test
	public void anAirportWithNoWeatherShowsNoError() throws Exception {
		ShadowToast.reset();
		AppScreens.open(ActivityWAirdromeDetail.createIntent(RuntimeEnvironment.getApplication(), "HGH", "杭州萧山"));
		AppScreens.settle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachReportTabListsItsOwnType() throws Exception {
		Activity reports = AppScreens.open(ActivityWBaoWen.createIntent(RuntimeEnvironment.getApplication(), "KMG", "昆明长水"));
		AppScreens.settle();
		// both tabs are laid out: the METAR once, on its own tab; the TAF on the other
		String screen = AppScreens.describe(reports);
		String metar = "METAR ZPPP " + AppScreens.fid("").substring(6) + "0100Z"; // the sample's {today:dd}0100Z
		assertTrue(screen, screen.contains("TAF ZPPP") && screen.indexOf(metar) >= 0 && screen.indexOf(metar) == screen.lastIndexOf(metar));
	}

	/** Opens the airport's weather and plays its radar: the frame loader the play started, or null. */
	private static Intent playRadar(String airport) throws Exception {
		Activity detail = AppScreens.open(ActivityWAirdromeDetail.createIntent(RuntimeEnvironment.getApplication(), airport, airport));
		AppScreens.settle();
		detail.findViewById(R.id.play).performClick();
		AppScreens.settle();
		Intent load;
		do {
			load = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (load != null && !ServiceLoadWeaRadarImage.class.getName().equals(load.getComponent().getClassName()));
		return load;
	}

	@Test
	public void airportRadarFramesAreFetched() throws Exception {
		// the play button has a service fetch the stand-in's frames into the cache
		Intent load = playRadar("KMG");
		assertNotNull("play fetched no radar frames", load);
		Robolectric.buildIntentService(ServiceLoadWeaRadarImage.class, load).create().startCommand(0, 1);
		File frames = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wea_radar");
		for (int i = 0; i < 50 && (frames.list() == null || frames.list().length < 3); i++)
			Thread.sleep(100);
		assertEquals(3, frames.list().length);
	}

	@Test
	public void eachAirportPlaysItsOwnRadar() throws Exception {
		String ctu = playRadar("CTU").getStringExtra("json");
		assertTrue(ctu, ctu.contains("\"latleftdown\":28.6") && ctu.contains("\"lonlat\":\"103.9474,30.5785\""));
		assertNull("PEK has no radar of its own", playRadar("PEK"));
	}

	@Test
	public void temperatureDaysFollowTheDay() throws Exception {
		Activity page = AppScreens.open(ActivityWAirdromeTemperature.createIntent(RuntimeEnvironment.getApplication(), "CTU", "成都双流"));
		AppScreens.settle();
		// CTU's second day (the first is the header's today) is listed with its date: tomorrow
		String screen = AppScreens.describe(page);
		assertTrue(screen, screen.contains(LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString()));
	}

	@Test
	public void airportMenuOpensWithOrWithoutACode() throws Exception {
		Activity menu = AppScreens.open(ActivityWAirdromeMenu.newIntent(RuntimeEnvironment.getApplication(), "KMG", "昆明长水"));
		AppScreens.settle();
		assertEquals(8, ((android.widget.GridView) menu.findViewById(R.id.grid_view)).getAdapter().getCount());
		// no airport code: the screen opens with no menu
		assertFalse(AppScreens.open(ActivityWAirdromeMenu.newIntent(RuntimeEnvironment.getApplication(), "", null)).isFinishing());
	}
}
