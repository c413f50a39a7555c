package com.zenverio.goms.kmg.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.activity.ActivitySelectAirline;
import com.zenverio.goms.kmg.activity.FlightListSettingTerminalActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.fragment.FlightListTabBaseFragment;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.common.service.ServiceParkingAndBoardingGate;
import com.zenverio.goms.kmg.flight.data.FlightListBo;
import com.zenverio.goms.kmg.flight.data.ModelFlightListSettingBaseNew;
import com.zenverio.goms.kmg.flight.data.ModelSearchQuick;
import com.zenverio.goms.kmg.flight.data.ModelSearchQuickItem;
import com.zenverio.goms.kmg.flight.data.event.DisplaySortEvent;
import com.zenverio.goms.kmg.flight.data.event.SearchQuickEvent;
import com.zenverio.goms.kmg.flight.quicksearch.AirlineUtils;
import com.zenverio.goms.kmg.flight.ui.ActivityFlightSearch;
import com.zenverio.goms.kmg.flight.ui.FragmentFAttentionListNew;
import com.zenverio.goms.kmg.model.ModelAirdrome;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListFilterSettingItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingAirline;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.util.AirdromeUtils;
import com.zenverio.goms.kmg.util.SoftConfigManager;
import com.zenverio.goms.kmg.flight.ui.FlightDisplayListTabBaseFragment;
import com.zenverio.goms.kmg.flight.ui.FragmentFlightSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import me.drakeet.multitype.MultiTypeAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The flight tab and the flight search through the app's own screens, against the back-end stand-in (sample data
 * folder): the display list shows the stand-in's flights in the order asked, the in/out switch changes what it shows, a
 * search by flight number finds that flight and one for an unknown number finds nothing; a flight followed from the
 * list shows in my attention, counted, until it is unfollowed, and is not another user's (list, count, detail, the
 * flight dynamics' 关注航班); the
 * quick searches list the overnight and the delayed flights; the list settings opened from the tab are saved; the day
 * before lists and counts none, in the list and in my attention; the saved display settings choose the list's flights;
 * a search or the overnight search of another day finds none; the legacy flight list (a main airport's user) answers
 * the filters its settings send.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File data;
	private BackendServer server;
	private final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void startBackend() throws Exception {
		data = temp.newFolder("data");
		AppScreens.copySample(data);
		AppPreferences.getInstance().clearAll();
		server = AppScreens.startBackend(data);
	}

	@After
	public void stopBackend() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		server.stop();
		System.clearProperty("goms.api.url");
	}

	/** Logs in with the data folder's user; the main shell opens on its flight tab. */
	private ActivityMain logInToMain() throws Exception {
		JsonObject user = AppScreens.sampleUser(data);
		Context context = RuntimeEnvironment.getApplication();
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class, ActivityLogin.newIntent(context, 0)).setup();
		screens.add(login);
		((EditText) login.get().findViewById(R.id.login_et_phone)).setText(user.get("tel").getAsString());
		((EditText) login.get().findViewById(R.id.login_et_psw)).setText(user.get("psw").getAsString());
		login.get().findViewById(R.id.login_btn_login).performClick();
		Intent main = AppScreens.waitForStartedActivity();
		assertNotNull("the login opened nothing", main);
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class, main).setup();
		screens.add(controller);
		AppScreens.settle();
		return controller.get();
	}

	/** The flight numbers the visible tab of the display list (or of the legacy list) shows. */
	private List<String> shownFlights(androidx.fragment.app.FragmentActivity main) {
		List<String> numbers = new ArrayList<>();
		for (com.zenverio.goms.kmg.model.json.ModelFlightBase row : shownRows(main)) numbers.add(row.getFnum());
		return numbers;
	}

	/** The rows the visible tab of the display list (or of the legacy list) shows. */
	private List<com.zenverio.goms.kmg.model.json.ModelFlightBase> shownRows(androidx.fragment.app.FragmentActivity main) {
		List<com.zenverio.goms.kmg.model.json.ModelFlightBase> rows = new ArrayList<>();
		for (Fragment f : allFragments(main.getSupportFragmentManager().getFragments())) {
			if ((f instanceof FlightDisplayListTabBaseFragment || f instanceof FlightListTabBaseFragment) && f.isVisible() && f.getUserVisibleHint()) {
				RecyclerView list = f.getView().findViewById(R.id.recycler_view);
				for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) rows.add((com.zenverio.goms.kmg.model.json.ModelFlightBase) item);
			}
		}
		return rows;
	}

	private List<Fragment> allFragments(List<Fragment> fragments) {
		List<Fragment> all = new ArrayList<>();
		for (Fragment f : fragments) {
			all.add(f);
			if (f.isAdded()) all.addAll(allFragments(f.getChildFragmentManager().getFragments()));
		}
		return all;
	}

	@Test
	public void flightTabShowsTheStandInsFlights() throws Exception {
		ActivityMain main = logInToMain();
		// Arrivals first: the in-all tab of the sample data.
		List<String> shown = shownFlights(main);
		assertTrue("shown: " + shown, shown.contains("MU5711"));
		assertTrue("shown: " + shown, shown.contains("CA4173"));
		// sorted by the scheduled arrival, earliest first (the sort window's second row)
		EventBus.getDefault().post(new DisplaySortEvent(1));
		AppScreens.settle();
		assertEquals(java.util.Arrays.asList("CA4173", "MU5711"), shownFlights(main));
		// the day before has none, and its tab counts none
		main.findViewById(R.id.btnPreviousDay).performClick();
		AppScreens.settle();
		assertTrue(shownFlights(main).isEmpty());
		assertEquals("全部(0)", ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(0).getText().toString());
	}

	@Test
	public void outSwitchShowsTheDepartures() throws Exception {
		ActivityMain main = logInToMain();
		main.findViewById(R.id.btnFlightOut).performClick();
		AppScreens.settle();
		List<String> shown = shownFlights(main);
		assertTrue("shown: " + shown, shown.contains("KY8201") && shown.contains("CA4174"));
		assertTrue("shown: " + shown, !shown.contains("MU5711"));
		// The VIP row's reminder pops up half a second after it shows.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		android.widget.PopupWindow reminder = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no VIP reminder", reminder);
		assertEquals(main.getString(R.string.setting_vip), ((android.widget.TextView) reminder.getContentView()).getText().toString());
	}

	/** Long-presses the flight's row of the visible display list and picks the menu's first item (follow or unfollow). */
	private void toggleAttention(ActivityMain main, String fnum) throws Exception {
		for (Fragment f : allFragments(main.getSupportFragmentManager().getFragments())) {
			if (f instanceof FlightDisplayListTabBaseFragment && f.isVisible() && f.getUserVisibleHint()) {
				RecyclerView list = f.getView().findViewById(R.id.recycler_view);
				List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
				for (int i = 0; i < items.size(); i++) {
					if (fnum.equals(((FlightListBo.FlightInfo) items.get(i)).getFnum()))
						list.findViewHolderForAdapterPosition(i).itemView.performLongClick();
				}
			}
		}
		((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		AppScreens.settle();
	}

	/** The flight numbers that my attention (the flight tab's right button) lists. */
	private List<String> attended(ActivityMain main) throws Exception {
		main.findViewById(R.id.mBtnFlightListRight).performClick();
		AppScreens.settle();
		List<String> numbers = new ArrayList<>();
		for (Fragment f : allFragments(main.getSupportFragmentManager().getFragments())) {
			if (f instanceof FragmentFAttentionListNew) {
				for (Object item : ((MultiTypeAdapter) ((RecyclerView) f.getView().findViewById(R.id.recycler_view)).getAdapter()).getItems()) {
					if (item instanceof ModelFlightItem) numbers.add(((ModelFlightItem) item).getFnum());
				}
			}
		}
		main.findViewById(R.id.mBtnFlightListLeft).performClick();
		AppScreens.settle();
		return numbers;
	}

	@Test
	public void followedFlightShowsInMyAttentionUntilUnfollowed() throws Exception {
		ActivityMain main = logInToMain();
		toggleAttention(main, "CA4173");
		assertTrue(attended(main).contains("CA4173"));
		assertEquals(main.getString(R.string.attention) + "(2)", ((android.widget.TextView) main.findViewById(R.id.mBtnFlightListRight)).getText().toString());
		toggleAttention(main, "CA4173");
		List<String> shown = attended(main);
		assertTrue("shown: " + shown, shown.contains("MU5711") && !shown.contains("CA4173"));
		// the day before, none is followed
		main.findViewById(R.id.mBtnFlightListRight).performClick();
		AppScreens.settle();
		main.findViewById(R.id.last_day).performClick();
		AppScreens.settle();
		assertEquals(main.getString(R.string.attention), ((android.widget.TextView) main.findViewById(R.id.mBtnFlightListRight)).getText().toString());
	}

	/** The text of the follow button of the flight's detail screen. */
	private static String detailFollow(String fnum) throws Exception {
		Activity detail = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid(fnum)));
		AppScreens.settle();
		return ((android.widget.TextView) detail.findViewById(R.id.tv_attention)).getText().toString();
	}

	/** The category row that dynamics(row) tapped, as it showed: its message|time|unread mark (1 shown). */
	private static String categoryRow;

	/** What the flight dynamics' category row opens (0: 关注航班, 1: 保障航班), as its push notice opens the screen. */
	private static String dynamics(int row) throws Exception {
		Activity screen = AppScreens.open(new Intent(RuntimeEnvironment.getApplication(), com.zenverio.goms.kmg.activity.ActivityFlightDynamic.class));
		AppScreens.settle();
		android.widget.ListView list = screen.findViewById(R.id.flight_dynamic_list_view);
		View shown = list.getChildAt(row);
		categoryRow = ((android.widget.TextView) shown.findViewById(R.id.flight_dynamic_item_content)).getText() + "|" + ((android.widget.TextView) shown.findViewById(R.id.flight_dynamic_item_date)).getText()
				+ "|" + (shown.findViewById(R.id.flight_dynamic_item_iv).getVisibility() == View.VISIBLE ? 1 : 0);
		list.performItemClick(null, row, row);
		Activity messages = AppScreens.open(AppScreens.waitForStartedActivity());
		AppScreens.settle();
		return AppScreens.describe(messages);
	}

	@Test
	public void followsAreEachUsersOwn() throws Exception {
		// the sample user follows MU5711 (its detail says so) and now CA4173
		ActivityMain main = logInToMain();
		assertEquals("已关注", detailFollow("MU5711"));
		for (com.zenverio.goms.kmg.model.json.ModelFlightBase row : shownRows(main)) // the tab's rows marked alike
			assertEquals(row.getFnum(), "MU5711".equals(row.getFnum()), row.isFlightAttention());
		toggleAttention(main, "CA4173");
		assertTrue("关注航班 has not MU5711's dynamics", dynamics(0).contains("MU5711 已到达昆明长水"));
		assertTrue(categoryRow, categoryRow.matches("MU5711 已到达昆明长水.*\\|\\d\\d-\\d\\d 11:10\\|1"));
		// the KWE user follows neither: the legacy list marks none, my attention lists none, the details offer 关注航班
		ActivityController<ActivityMain> kwe = Robolectric.buildActivity(ActivityMain.class, AppScreens.logIn(AppScreens.userAt(data, "KWE"))).setup();
		screens.add(kwe);
		AppScreens.settle();
		for (com.zenverio.goms.kmg.model.json.ModelFlightBase row : shownRows(kwe.get()))
			assertFalse(row.getFnum(), row.isFlightAttention());
		kwe.get().findViewById(R.id.btnFlightListRight).performClick();
		AppScreens.settle();
		assertEquals(kwe.get().getString(R.string.attention), ((android.widget.TextView) kwe.get().findViewById(R.id.btnFlightListRight)).getText().toString());
		assertEquals("关注航班", detailFollow("MU5711"));
		assertEquals("关注航班", detailFollow("CA4173"));
		assertFalse("another's followed flight's dynamics", dynamics(0).contains("MU5711"));
		assertEquals("||0", categoryRow); // its category row: no message, none unread
		assertTrue(dynamics(1).contains("KY8201 开始登机"));
		// he follows MU5711 from its detail: its dynamics are his too
		Activity detail = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("MU5711")));
		AppScreens.settle();
		detail.findViewById(R.id.tv_attention).performClick();
		AppScreens.settle();
		assertTrue("followed from its detail", dynamics(0).contains("MU5711 已到达昆明长水"));
	}

	@Test
	public void detailShowsASingleWayPoint() throws Exception {
		// MU5711, the first detail, with one way point in place of none
		java.nio.file.Path details = new File(data, "v5/flight/flight_detail.json").toPath();
		String json = new String(java.nio.file.Files.readAllBytes(details), "UTF-8");
		java.nio.file.Files.write(details, json.replaceFirst("\"way_point_info\": \\[\\]", "\"way_point_info\": [{\"name\": \"航路点\", \"value\": \"P1\"}]").getBytes("UTF-8"));
		logInToMain();
		Activity detail = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("MU5711")));
		AppScreens.settle();
		assertEquals("航路点  P1", ((android.widget.TextView) detail.findViewById(R.id.tv_way_point)).getText().toString());
		// and what is bound after the flight's info, its passengers
		assertTrue(AppScreens.describe(detail), AppScreens.describe(detail).contains(detail.getString(R.string.passenger) + "(148)"));
	}

	@Test
	public void newFlightSettingsAreSaved() throws Exception {
		ActivityMain main = logInToMain();
		// the screen checks the airline codes against the airline table: synced as the settings tab's cache clearing does
		SoftConfigManager.syncSoftConfig(false);
		for (int i = 0; i < 20 && AirlineUtils.getAllAirlines() == null; i++) AppScreens.settle();
		main.findViewById(R.id.mBtnSetting).performClick();
		// the save reads the airline row, the fourth: a phone's screen binds it
		Intent open = AppScreens.waitForStartedActivity();
		Activity settings = AppScreens.open(open);
		AppScreens.settle();
		// airlines MU and KY, and T2 in place of 全部, as the buttons' taps do
		((EditText) settings.findViewById(R.id.et_airline)).setText("MU KY");
		terminal(settings, 0).setSelected(false);
		terminal(settings, 2).setSelected(true);
		settings.findViewById(R.id.btn_save).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(settings.getString(R.string.save_settings_success)));
		// opened again, the settings show what was saved
		Activity again = AppScreens.open(open);
		AppScreens.settle();
		assertTrue(terminal(again, 2).isSelected());
		assertFalse(terminal(again, 1).isSelected());
		assertEquals("MU KY", ((EditText) again.findViewById(R.id.et_airline)).getText().toString());
		// the list answers through them: of the arrivals, MU5711 alone (CA4173 is CA's, at T1)
		assertEquals(java.util.Arrays.asList("MU5711"), shownFlights(main));
	}

	@Test
	public void flightSettingsLackingASectionDoNotCrash() throws Exception {
		// the back end's settings lack the flight attribute (cla) section
		AppScreens.editJson(new File(data, "fids/screen/setting.json"), json -> json.getAsJsonArray("config").remove(1));
		ActivityMain main = logInToMain();
		main.findViewById(R.id.mBtnSetting).performClick();
		Activity settings = AppScreens.open(AppScreens.waitForStartedActivity());
		AppScreens.settle();
		settings.findViewById(R.id.tv_reset).performClick();
		settings.findViewById(R.id.btn_save).performClick();
		AppScreens.settle();
		assertFalse(settings.isFinishing());
	}

	@Test
	public void legacyListAnswersItsSettingsFilters() throws Exception {
		// the sample user at KWE gets the legacy flight list; its settings exclude the airline MU
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class, AppScreens.logIn(AppScreens.userAt(data, "KWE"))).setup();
		screens.add(main);
		AppScreens.settle();
		assertEquals(java.util.Arrays.asList("MU5711", "CA4173"), shownFlights(main.get()));
		main.get().findViewById(R.id.btnSetting).performClick();
		Intent open = AppScreens.waitForStartedActivity();
		main.pause();
		Activity settings = AppScreens.open(open);
		// the screen is built once its service has the stands and gates
		AppScreens.runStartedService(ServiceParkingAndBoardingGate.class);
		// the airline row's picker answers MU, then 排除
		airlineRow(settings).findViewById(R.id.btn_detail).performClick();
		shadowOf(settings).receiveResult(AppScreens.waitForStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("key_json", "{\"selectedAirlines\": [{\"airlines_iata\": \"MU\"}], \"selectedIndexes\": [0]}"));
		AppScreens.settle();
		airlineRow(settings).findViewById(R.id.btn_exclude).performClick();
		settings.findViewById(R.id.btn_save).performClick();
		shadowOf(main.get()).receiveResult(open, Activity.RESULT_OK, null);
		main.resume();
		AppScreens.settle();
		assertEquals(java.util.Arrays.asList("CA4173"), shownFlights(main.get()));
	}

	/** The legacy settings screen's airline row, scrolled into view. */
	private static View airlineRow(Activity settings) throws Exception {
		RecyclerView list = settings.findViewById(R.id.recycler_view);
		List<?> rows = ((MultiTypeAdapter) list.getAdapter()).getItems();
		int at = 0;
		while (!(rows.get(at) instanceof ModelFlightListSettingAirline)) at++;
		list.scrollToPosition(at);
		AppScreens.settle();
		return list.findViewHolderForAdapterPosition(at).itemView;
	}

	/** The settings screen's terminal button at that place (0: 全部). */
	private static ModelFlightListSettingBtnItem terminal(Activity settings, int i) {
		MultiTypeAdapter rows = (MultiTypeAdapter) ((RecyclerView) settings.findViewById(R.id.recycler_view)).getAdapter();
		return ((ModelFlightListSettingBaseNew) rows.getItems().get(0)).getList().get(i);
	}

	/** Picks the day this many days from today in the search's calendar. */
	private static void pickDay(ActivityFlightSearch screen, int days) throws Exception {
		screen.findViewById(R.id.tvCalendar).performClick();
		Intent calendar = AppScreens.waitForStartedActivity();
		java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(days);
		shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK,
				new Intent().putExtra("year", day.getYear()).putExtra("month", day.getMonthValue() - 1).putExtra("day", day.getDayOfMonth()));
		AppScreens.settle();
	}

	private ActivityFlightSearch search(String keyword) throws Exception {
		return search(keyword, 0);
	}

	private ActivityController<ActivityFlightSearch> openSearch() throws Exception {
		logInToMain();
		ActivityController<ActivityFlightSearch> controller = Robolectric.buildActivity(ActivityFlightSearch.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityFlightSearch.class)).setup();
		screens.add(controller);
		return controller;
	}

	private ActivityFlightSearch search(String keyword, int days) throws Exception {
		// The search runs only once the airport table holds airports: the screen, finding it empty, has the
		// soft-config sync fill it from the stand-in's source data.
		ActivityController<ActivityFlightSearch> controller = openSearch();
		for (int i = 0; i < 20 && SoftConfigManager.getAirportList().isEmpty(); i++) AppScreens.settle();
		AppScreens.settle();
		if (days != 0) pickDay(controller.get(), days);
		EditText input = controller.get().findViewById(R.id.etSearch);
		input.setText(keyword);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The screen acts on the answer a second after it came (its guard against double taps).
		AppScreens.settle();
		AppScreens.settle();
		return controller.get();
	}

	@Test
	public void searchByFlightNumberFindsTheFlight() throws Exception {
		// The stand-in's one flight for the number: the search opens its details at once.
		search("CA4173");
		Intent next = AppScreens.waitForStartedActivity();
		while (next != null && !ActivityFlightDetails.class.getName().equals(next.getComponent().getClassName()))
			next = AppScreens.waitForStartedActivity();
		assertNotNull("the search opened no flight details", next);
		assertEquals(AppScreens.fid("CA4173"), next.getStringExtra("key_fid"));
	}

	@Test
	public void searchOfAnotherDayFindsNothing() throws Exception {
		ActivityFlightSearch screen = search("MU5711", -1);
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.no_data)));
	}

	@Test
	public void searchForAnUnknownNumberFindsNothing() throws Exception {
		ActivityFlightSearch screen = search("ZZ9999");
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.no_data)));
		assertTrue(!(screen.getSupportFragmentManager().findFragmentById(R.id.layout_fragment) instanceof FragmentFlightSearch));
	}

	@Test
	public void quickSearchesListTheirFlights() throws Exception {
		ActivityController<ActivityFlightSearch> controller = openSearch();
		AppScreens.settle();
		// The quick search's items come from the stand-in; a tap on one posts it (the row's touch listener).
		RecyclerView list = controller.get().findViewById(R.id.rcRecentSearch);
		ModelSearchQuickItem overnight = null;
		for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems())
			if (item instanceof ModelSearchQuick)
				for (ModelSearchQuickItem quick : ((ModelSearchQuick) item).getHistoryList())
					if (quick.getView() == 2) overnight = quick;
		assertNotNull("no overnight quick search", overnight);
		EventBus.getDefault().post(new SearchQuickEvent(overnight));
		AppScreens.settle();
		String screen = AppScreens.describe(controller.get());
		assertTrue(screen, screen.contains("MU5711 / B6512") && screen.contains("KY8201 / B1736"));
		// the delayed flights: of the arrivals, MU5711 alone
		EventBus.getDefault().post(new SearchQuickEvent(new ModelSearchQuickItem(1, 1, "延误航班")));
		AppScreens.settle();
		assertEquals(java.util.Arrays.asList("MU5711"), shownFlights(controller.get()));
		// the overnight search of the day before lists none
		EventBus.getDefault().post(new SearchQuickEvent(overnight));
		AppScreens.settle();
		pickDay(controller.get(), -1);
		screen = AppScreens.describe(controller.get());
		assertTrue(screen, !screen.contains("MU5711") && !screen.contains("KY8201"));
	}

	@Test
	public void quickSearchOfTheDayBeforeShowsThatDay() throws Exception {
		ActivityController<ActivityFlightSearch> controller = openSearch();
		AppScreens.settle();
		// the delayed flights of the day before: the list's day label shows that day, and the list none
		pickDay(controller.get(), -1);
		EventBus.getDefault().post(new SearchQuickEvent(new ModelSearchQuickItem(1, 1, "延误航班")));
		AppScreens.settle();
		int day = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).plusDays(-1).getDayOfMonth();
		assertEquals(String.format("%02d", day), ((android.widget.TextView) controller.get().findViewById(R.id.txtDayPicker)).getText().toString());
		assertTrue(shownFlights(controller.get()).isEmpty());
		// today picked again, the list reloads for today: MU5711
		pickDay(controller.get(), 0);
		assertEquals(java.util.Arrays.asList("MU5711"), shownFlights(controller.get()));
	}

	@Test
	public void detailShowsTheSubsequentFlightWithoutAPreviousOne() throws Exception {
		// MU5711, the first detail, with a subsequent flight (delayed) and no previous one
		java.nio.file.Path details = new File(data, "v5/flight/flight_detail.json").toPath();
		String json = new String(java.nio.file.Files.readAllBytes(details), "UTF-8");
		java.nio.file.Files.write(details, json.replaceFirst("\"flight_cargo\": \\{", "\"after_flight\": {\"fnum\": \"MU5712\", \"flight_status_code\": 4}, \"flight_cargo\": {").getBytes("UTF-8"));
		logInToMain();
		Activity detail = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("MU5711")));
		AppScreens.settle();
		assertEquals(AppScreens.describe(detail), "MU5712延误", ((android.widget.TextView) detail.findViewById(R.id.tv_subsequent_flight_num)).getText().toString());
	}

	@Test
	public void airlinePickerBrowsesWithItsHistory() throws Exception {
		AppScreens.logIn(data);
		AppPreferences.getInstance().getUserIdKey(); // as the first request after the login does, caching the uid that user keys carry
		// an airport picked before, in the airport picker's history
		ModelAirdrome kmg = new ModelAirdrome();
		kmg.setAirport_iata("KMG");
		AirdromeUtils.saveAirdromeHistory(kmg);
		// browsing (type 0), the picker loads the airlines: MU, the first, is picked
		Context context = RuntimeEnvironment.getApplication();
		Activity picker = AppScreens.open(new Intent(context, ActivitySelectAirline.class));
		AppScreens.runStartedService(ServiceAirline.class);
		((RecyclerView) picker.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
		assertTrue(picker.isFinishing());
		// opened again, the pick heads the list under 查询记录
		Activity again = AppScreens.open(new Intent(context, ActivitySelectAirline.class));
		AppScreens.settle();
		List<?> rows = ((MultiTypeAdapter) ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter()).getItems();
		assertEquals(context.getString(R.string.query_record), ((ModelAirline) rows.get(0)).getFirstLetter());
		assertEquals("MU", ((ModelAirline) rows.get(1)).getAirlines_iata());
	}

	@Test
	public void terminalSettingListsTheLoadedTerminals() throws Exception {
		AppScreens.logIn(data);
		// opened with no list, its service loads the stands, gates and terminals (T1, T2)
		Activity screen = AppScreens.open(new Intent(RuntimeEnvironment.getApplication(), FlightListSettingTerminalActivity.class));
		AppScreens.runStartedService(ServiceParkingAndBoardingGate.class);
		android.widget.ListAdapter rows = ((android.widget.ListView) screen.findViewById(R.id.list_view)).getAdapter();
		assertEquals(3, rows.getCount());
		assertEquals("T2", ((ModelFlightListFilterSettingItem) rows.getItem(2)).getKey());
	}

	@Test
	public void airlinePickerNewBrowsesWithItsHistory() throws Exception {
		logInToMain();
		// an airport and an airline picked before, each in its picker's history
		ModelAirdrome kmg = new ModelAirdrome();
		kmg.setAirport_iata("KMG");
		AirdromeUtils.saveAirdromeHistory(kmg);
		ModelAirline mu = new ModelAirline();
		mu.setAirlines_iata("MU");
		AirlineUtils.addSelectedHistory(mu);
		// browsing (type 0), the airline history heads the list under 查询记录
		Context context = RuntimeEnvironment.getApplication();
		Activity picker = AppScreens.open(new Intent(context, com.zenverio.goms.kmg.flight.ui.ActivitySelectAirlineNew.class));
		AppScreens.settle();
		List<?> rows = ((MultiTypeAdapter) ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter()).getItems();
		assertEquals(context.getString(R.string.query_record), ((ModelAirline) rows.get(0)).getFirstLetter());
		assertEquals("MU", ((ModelAirline) rows.get(1)).getAirlines_iata());
	}
}
