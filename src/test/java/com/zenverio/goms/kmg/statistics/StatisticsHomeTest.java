package com.zenverio.goms.kmg.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.contrarywind.view.WheelView;
import com.zenverio.goms.kmg.activity.ActivityDBridge;
import com.zenverio.goms.kmg.activity.ActivityDDepartOnTimeRate;
import com.zenverio.goms.kmg.activity.ActivityDExceptionFlight;
import com.zenverio.goms.kmg.activity.ActivityDInOrOutDetail;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.json.ModelDAInOrOut;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.common.fragment.FragmentDADepartOnTimeAll;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.statistics.ui.AirlineNormalRateFragment;
import com.zenverio.goms.kmg.statistics.ui.AirportNormalRateFragment;
import com.zenverio.goms.kmg.statistics.ui.ActivityAnalysisDelay;
import com.zenverio.goms.kmg.statistics.ui.ActivityRelationAirport;
import com.zenverio.goms.kmg.statistics.ui.CountryNormalRateFragment;
import com.zenverio.goms.kmg.statistics.ui.DelayedAirportFragment;
import com.zenverio.goms.kmg.statistics.ui.ResourceUseFragment;
import com.zenverio.goms.kmg.statistics.ui.ServiceQualityFragment;
import com.zenverio.goms.kmg.statistics.view.FillLineChart;
import com.zenverio.goms.task.TaskManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The analysis tab of the main screen for the stand-in's airport (KMG: the new statistics home) against the
 * back-end stand-in (stubs/backend/data/count/data/live.json, one document per date_type), and the same tab in
 * task mode (the task host's list: stubs/backend/data/task/tasks.json); the cards' links and the other tabs; and
 * the legacy data analysis that a main airport's user (the sample user at KWE) gets in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHomeTest {

	private BackendServer server;
	private Activity main;

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void openAnalysisTab() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		assertNotNull(AppScreens.logIn(new File("stubs/backend/data")));
		main = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 2));
		AppScreens.settle();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("goms.api.url");
	}

	@Test
	public void runLiveShowsTodaysExecuteRate() throws Exception {
		assertEquals(AppScreens.describe(main), "运行实况", tabTitle(0));
		assertEquals("62.5%", inRate());
	}

	@Test
	public void dateSwitchAsksAgainForYesterday() throws Exception {
		main.findViewById(R.id.textSwitchButton).performClick(); // 今日 → 昨日
		AppScreens.settle();
		assertEquals(AppScreens.describe(main), "98.7%", inRate());
	}

	@Test
	public void taskModeShowsTheTaskList() throws Exception {
		// the sample user at JHG has the task switch on the statistics home's menu: the analysis button turns into the task screen
		assertNotNull(AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "JHG")));
		Activity home = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 2));
		AppScreens.settle();
		home.findViewById(R.id.btnMenu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.know).performClick();
		AppScreens.settle();
		home.findViewById(R.id.layoutCheck).performClick(); // clocking in is kept: a reopened task screen asks no more
		AppScreens.settle();
		assertTrue(TaskManager.Companion.getInstance().fetchCheckStatus().blockingFirst().getChecked());
		home.findViewById(R.id.tabBtnRight).performClick(); // 任务
		AppScreens.settle();
		String shown = AppScreens.describe(home);
		assertTrue(shown, shown.contains("#item_task_type \"客舱清洁\"")); // 刀勇's task, among the rows in whichever order they come
		assertEquals("任务", ((TextView) home.findViewById(R.id.radio_analysis)).getText().toString());
	}

	@Test
	public void delayCardShowsTheInAndOutAverages() throws Exception {
		View card = cardAt(main.findViewById(R.id.recyclerView), 1); // count/data/live.json orders execute, delay, ...
		assertEquals("18分钟", ((TextView) card.findViewById(R.id.inLayout).findViewById(R.id.tvValue)).getText().toString());
		assertEquals("离港平均延误", ((TextView) card.findViewById(R.id.outLayout).findViewById(R.id.tvName)).getText().toString());
	}

	@Test
	public void countryNormalRatesAnswerTheTypeAndRangeAsked() throws Exception {
		cardAt(main.findViewById(R.id.recyclerView), 2).findViewById(R.id.tvLabel).performClick();
		Activity rates = AppScreens.open(AppScreens.waitForStartedActivity());
		((ViewPager) rates.findViewById(R.id.viewPager)).setCurrentItem(2); // 国内国际, on today's day (date_type 1)
		AppScreens.settle();
		RecyclerView list = pageList(rates, CountryNormalRateFragment.class);
		assertEquals(AppScreens.describe(rates), "95.0%", ((TextView) cardAt(list, 1).findViewById(R.id.tvInternalNormlaRate)).getText().toString()); // KY's today: 57 of 60
		assertEquals("96.67%", ((TextView) cardAt(list, 1).findViewById(R.id.tvInternationalNormalRate)).getText().toString()); // QV's: 29 of 30
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, 0); // 按日 from a year back: the week's points
		assertEquals("96.19%", ((TextView) cardAt(list, 1).findViewById(R.id.tvInternalNormlaRate)).getText().toString()); // 404 of 420
		assertEquals("97.14%", ((TextView) cardAt(list, 1).findViewById(R.id.tvInternationalNormalRate)).getText().toString());
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnRight, -1, 0); // 按月: the six months' points
		assertEquals("95.6%", ((TextView) cardAt(list, 1).findViewById(R.id.tvInternalNormlaRate)).getText().toString());
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, -1); // a day of last year: none
		cardAt(list, 0);
		assertEquals(1, list.getChildCount()); // the chart alone
	}

	@Test
	public void firstDepartureTabOfTheOnTimeCardShowsItsFigures() throws Exception {
		cardAt(main.findViewById(R.id.recyclerView), 2).findViewById(R.id.tvLabel).performClick();
		Activity rates = AppScreens.open(AppScreens.waitForStartedActivity());
		((ViewPager) rates.findViewById(R.id.viewPager)).setCurrentItem(3); // 始发航班
		AppScreens.settle();
		View cell = cardAt(rates.findViewById(R.id.gridView), 0);
		assertEquals(AppScreens.describe(rates), "不正常率", ((TextView) cell.findViewById(R.id.tvKey)).getText().toString());
		assertEquals("6.25%", ((TextView) cell.findViewById(R.id.tvValue)).getText().toString()); // opened on today's day: 3 of its 48
		assertEquals("18", ((TextView) cardAt(rates.findViewById(R.id.listRecyclerView), 0).findViewById(R.id.tvPlanRelease)).getText().toString()); // 东方航空's of today
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnLeft, 0, 0); // 按时, today's hours: the airlines' rows keep their order (the most flights first)
		assertEquals("11", ((TextView) cardAt(rates.findViewById(R.id.listRecyclerView), 0).findViewById(R.id.tvPlanRelease)).getText().toString()); // 东方航空
		assertEquals("7", ((TextView) cardAt(rates.findViewById(R.id.listRecyclerView), 1).findViewById(R.id.tvPlanRelease)).getText().toString()); // 昆明航空, then 南方航空's 6
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, 0); // 按日 from a year back: the week's seven days
		assertEquals("6.31%", ((TextView) cardAt(rates.findViewById(R.id.gridView), 0).findViewById(R.id.tvValue)).getText().toString());
		assertEquals("333", ((TextView) cardAt(rates.findViewById(R.id.gridView), 1).findViewById(R.id.tvValue)).getText().toString());
		assertEquals("122", ((TextView) cardAt(rates.findViewById(R.id.listRecyclerView), 0).findViewById(R.id.tvPlanRelease)).getText().toString());
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, -1); // a day of last year: none
		RecyclerView grid = rates.findViewById(R.id.gridView);
		cardAt(grid, 0);
		assertEquals(0, grid.getChildCount());
	}

	@Test
	public void airlineNormalRatesAnswerTheTypeAndRangeAsked() throws Exception {
		cardAt(main.findViewById(R.id.recyclerView), 2).findViewById(R.id.tvLabel).performClick();
		Activity rates = AppScreens.open(AppScreens.waitForStartedActivity());
		((ViewPager) rates.findViewById(R.id.viewPager)).setCurrentItem(1); // 航司, on today's day (date_type 1)
		AppScreens.settle();
		RecyclerView list = pageList(rates, AirlineNormalRateFragment.class);
		assertEquals(AppScreens.describe(rates), "昆明航空", ((TextView) cardAt(list, 1).findViewById(R.id.tvAirline)).getText().toString());
		assertEquals("18", ((TextView) cardAt(list, 1).findViewById(R.id.tvFlightAmount)).getText().toString()); // today's of the week's 120
		assertEquals(1, ((LineChart) cardAt(list, 0).findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getEntryCount()); // today of the week's line
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnLeft, 0, 0); // 按时: the hours' rows and line
		assertEquals(5, list.getChildCount()); // the chart and the hours' four airlines
		int hours = ((LineChart) cardAt(list, 0).findViewById(R.id.lineChart)).getData().getDataSetByIndex(0).getEntryCount();
		assertTrue("the line's hours of the shift asked, of the sample's twelve: " + hours, hours > 0 && hours < 12);
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, 0); // 按日 from a year back: the week's rows
		assertEquals("120", ((TextView) cardAt(list, 1).findViewById(R.id.tvFlightAmount)).getText().toString());
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, -1); // a day of last year: none
		cardAt(list, 0);
		assertEquals(1, list.getChildCount()); // the chart alone
	}

	@Test
	public void airportNormalRatesAnswerTheDirectionsOfTheRangeAsked() throws Exception {
		cardAt(main.findViewById(R.id.recyclerView), 2).findViewById(R.id.tvLabel).performClick();
		Activity rates = AppScreens.open(AppScreens.waitForStartedActivity()); // 机场, on today's day (date_type 1)
		AppScreens.settle();
		RecyclerView list = pageList(rates, AirportNormalRateFragment.class);
		assertEquals(AppScreens.describe(rates), "北向", ((TextView) cardAt(list, 1).findViewById(R.id.tvOrientation)).getText().toString());
		assertEquals("157", ((TextView) cardAt(list, 1).findViewById(R.id.tvFlightAmount)).getText().toString()); // today's point of the week
		assertEquals("96.82%", ((TextView) cardAt(list, 1).findViewById(R.id.tvNormalRate)).getText().toString()); // 152 of 157
		assertEquals("144", ((TextView) cardAt(list, 2).findViewById(R.id.tvFlightAmount)).getText().toString());
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, 0); // 按日 from a year back: the seven days' points summed
		assertEquals("1090", ((TextView) cardAt(list, 1).findViewById(R.id.tvFlightAmount)).getText().toString());
		assertEquals("96.88%", ((TextView) cardAt(list, 1).findViewById(R.id.tvNormalRate)).getText().toString()); // 1056 of 1090
		assertEquals("94.23%", ((TextView) cardAt(list, 2).findViewById(R.id.tvNormalRate)).getText().toString()); // 947 of 1005
		pick(rates, R.id.btnTimeRangeSingle, R.id.btnMiddle, -1, -1); // a day of last year: none
		cardAt(list, 0);
		assertEquals(1, list.getChildCount()); // the chart alone
	}

	/** The list of the normal-rate screen's page of that fragment class. */
	private static RecyclerView pageList(Activity rates, Class<? extends Fragment> page) {
		for (Fragment shown : ((FragmentActivity) rates).getSupportFragmentManager().getFragments())
			if (page.isInstance(shown)) return shown.getView().findViewById(R.id.recyclerView);
		return null;
	}

	@Test
	public void serviceQualityCardsWrapSoEveryCardShows() throws Exception {
		com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabLayout);
		tabs.getTabAt(2).select(); // 服务质量
		AppScreens.settle();
		RecyclerView list = null;
		for (Fragment home : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
			for (Fragment page : home.getChildFragmentManager().getFragments())
				if (page instanceof ServiceQualityFragment) list = page.getView().findViewById(R.id.recyclerView);
		cardAt(list, 0);
		assertEquals(AppScreens.describe(main), 4, list.getChildCount());
	}

	@Test
	public void standCardWithoutHoursYetShowsNoPeak() throws Exception {
		serveEdited("count/data/resource", doc -> doc.getAsJsonObject("stand_use").getAsJsonObject("parking_hours").add("array", new JsonArray()));
		Activity home = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 2));
		AppScreens.settle();
		((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select(); // 资源使用
		AppScreens.settle();
		RecyclerView list = null;
		for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
			for (Fragment page : tab.getChildFragmentManager().getFragments())
				if (page instanceof ResourceUseFragment) list = page.getView().findViewById(R.id.recyclerView);
		View card = cardAt(list, 0); // the stands' card, with no hour of today yet
		assertEquals(AppScreens.describe(home), "--", ((TextView) card.findViewById(R.id.data_peak_of_today)).getText().toString());
	}

	@Test
	public void delayedAirportWithoutStatusStillShowsItsRow() throws Exception {
		serveEdited("count/data/special_airport_list", doc -> doc.getAsJsonArray("relevance_delay_airport_array").get(0).getAsJsonObject().remove("depstatus"));
		Activity related = AppScreens.open(ActivityRelationAirport.newIntent(RuntimeEnvironment.getApplication(), -1));
		AppScreens.settle();
		RecyclerView list = null;
		for (Fragment page : ((FragmentActivity) related).getSupportFragmentManager().getFragments())
			if (page instanceof DelayedAirportFragment) list = page.getView().findViewById(R.id.recycleView);
		View row = cardAt(list, 0); // 成都, whose status the answer leaves out
		assertEquals(AppScreens.describe(related), "成都 CTU", ((TextView) row.findViewById(R.id.city)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.status)).getText().toString());
	}

	@Test
	public void delayAnalysisWithNoTimeBucketsShowsItsReasons() throws Exception {
		serveEdited("count/data/flight_delay_reason_list", doc -> doc.add("delay_time_count", new JsonArray()));
		List<Throwable> crashes = new ArrayList<>();
		RxJavaPlugins.setErrorHandler(crashes::add); // what the answer's handling throws: the app's crash on a device
		Activity delay = AppScreens.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAnalysisDelay.class));
		AppScreens.settle();
		assertTrue(AppScreens.describe(delay) + crashes, crashes.isEmpty());
		assertEquals(View.VISIBLE, delay.findViewById(R.id.scroll_view).getVisibility()); // the reasons' pie, with no rows
	}

	/** Serves a copy of the sample with the document at that path edited, and logs in to it. */
	private void serveEdited(String path, java.util.function.Consumer<JsonObject> edit) throws Exception {
		File data = temp.newFolder("data");
		AppScreens.copySample(data);
		AppScreens.editJson(new File(data, path + ".json"), edit);
		server.stop();
		server = AppScreens.startBackend(data);
		assertNotNull(AppScreens.logIn(data));
	}

	@Test
	public void mainAirportUserGetsTheLegacyAnalysisWithItsAirlineRanking() throws Exception {
		// the sample user at KWE: a main airport, so ActivityMain's analysis tab is the legacy data analysis
		assertNotNull(AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KWE")));
		Activity home = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 2));
		AppScreens.settle();
		home.findViewById(R.id.layout_on_time_rate).performClick();
		Activity onTime = AppScreens.open(AppScreens.waitForStartedActivity());
		AppScreens.settle();
		// opened on the flight day by hour, at any hour: its hours from 06:00 (the day before's before 06:00), not today's after midnight alone
		assertTrue(AppScreens.describe(onTime), ((CombinedChart) onTime.findViewById(R.id.on_time_combined_chart)).getBarData().getDataSetByIndex(0).getEntryCount() >= 18);
		pick(onTime, R.id.btn_date, R.id.btnMiddle, -1, -1); // 按日 of last year: none
		assertEquals(AppScreens.describe(onTime), "--", ((TextView) onTime.findViewById(R.id.on_time_rate)).getText().toString());
		pick(onTime, R.id.btn_date, R.id.btnMiddle, -1, 1); // from two years back: the week's seven days
		assertEquals(7, ((CombinedChart) onTime.findViewById(R.id.on_time_combined_chart)).getData().getDataSetByIndex(0).getEntryCount());
		assertEquals("92.74%", ((TextView) onTime.findViewById(R.id.on_time_rate)).getText().toString());
		onTime.findViewById(R.id.btn_more).performClick();
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1); // 基地航司, of the same days
		AppScreens.settle();
		ListView ranking = onTime.findViewById(R.id.list_view);
		View first = ranking.getChildAt(2); // chart, header row, then the first airline
		assertNotNull(AppScreens.describe(onTime), first);
		assertEquals("祥鹏航空", ((TextView) first.findViewById(R.id.content_2)).getText().toString());
		assertEquals("95.09%", ((TextView) first.findViewById(R.id.content_3)).getText().toString());
	}

	@Test
	public void legacyReleaseRatesAnswerTheDaysAskedAndLabelTheAirlinesPoints() throws Exception {
		assertNotNull(AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KWE")));
		Activity release = AppScreens.open(ActivityDDepartOnTimeRate.newIntent(RuntimeEnvironment.getApplication()));
		AppScreens.settle();
		LineChart hours = release.findViewById(R.id.line_chart); // opened on the flight day's hours up to now, from 06:00 at any hour
		assertEquals(AppScreens.describe(release), "06时", hours.getXAxis().getValueFormatter().getFormattedValue(0, hours.getXAxis()));
		assertEquals("100%", ((TextView) ((ListView) release.findViewById(R.id.list_view)).getChildAt(2).findViewById(R.id.content_3)).getText().toString()); // 祥鹏航空's, on time every hour
		pick(release, R.id.btn_date, R.id.btnMiddle, -1, 0); // 按日 from a year back: the week's points and ranking
		release.findViewById(R.id.btn_more).performClick();
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1); // 基地航司, of the same days
		AppScreens.settle();
		View page = null;
		for (Fragment shown : ((FragmentActivity) release).getSupportFragmentManager().getFragments())
			if (shown instanceof FragmentDADepartOnTimeAll) page = shown.getView();
		LineChart chart = page.findViewById(R.id.line_chart);
		assertEquals(AppScreens.describe(release), String.format("%02d日", LocalDate.now().minusDays(6).getDayOfMonth()), chart.getXAxis().getValueFormatter().getFormattedValue(0, chart.getXAxis()));
		assertEquals("95.09%", ((TextView) ((ListView) page.findViewById(R.id.list_view)).getChildAt(2).findViewById(R.id.content_3)).getText().toString());
	}

	@Test
	public void legacyHomeAnswersEachPatternsFiguresAndBridgeRatesTheDaysAsked() throws Exception {
		assertNotNull(AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KWE")));
		Activity home = AppScreens.open(ActivityMain.createIntentForTab(RuntimeEnvironment.getApplication(), 2));
		AppScreens.settle();
		assertEquals(AppScreens.describe(home), "90.26%", ((TextView) home.findViewById(R.id.on_time_rate)).getText().toString()); // 航班日
		home.findViewById(R.id.btn_date_right).performClick(); // 自然日
		AppScreens.settle();
		assertEquals("91.04%", ((TextView) home.findViewById(R.id.on_time_rate)).getText().toString());
		home.findViewById(R.id.btn_date_left).performClick(); // 航班日 again: the pattern is kept, and the screens opened later read it
		AppScreens.settle();
		assertEquals("90.26%", ((TextView) home.findViewById(R.id.on_time_rate)).getText().toString());
		Activity bridge = AppScreens.open(ActivityDBridge.newIntent(RuntimeEnvironment.getApplication())); // the last seven days
		AppScreens.settle();
		bridge.findViewById(R.id.btn_date).performClick();
		View picker = bridge.getWindow().getDecorView();
		for (int[] w : new int[][] {{R.id.startYear, R.id.endYear}, {R.id.startMonth, R.id.endMonth}, {R.id.startDay, R.id.endDay}})
			((WheelView) picker.findViewById(w[0])).setCurrentItem(((WheelView) picker.findViewById(w[1])).getCurrentItem()); // today only
		picker.findViewById(R.id.btnConfirm).performClick();
		AppScreens.settle();
		ListView rows = bridge.findViewById(R.id.list_view);
		assertEquals(AppScreens.describe(bridge), 4, rows.getChildCount()); // chart, header row, today, 总计
		assertEquals(LocalDate.now().toString(), ((TextView) rows.getChildAt(2).findViewById(R.id.content_1)).getText().toString());
		assertEquals("155", ((TextView) rows.getChildAt(3).findViewById(R.id.content_2)).getText().toString());
	}

	@Test
	public void normalRateCardDrawsTheLinesOfEachType() throws Exception {
		RecyclerView list = main.findViewById(R.id.recyclerView);
		int[] points = {7, 4, 6}; // 日正常率: days, 周正常率: weeks, 月正常率: months
		for (int type = 1; type <= 3; type++) {
			cardAt(list, 2).findViewById(R.id.tvType).performClick();
			cardAt(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popRecyclerView), type).performClick();
			LineChart chart = cardAt(list, 2).findViewById(R.id.lineChart);
			assertNotNull(AppScreens.describe(main), chart.getData());
			assertEquals(2, chart.getData().getDataSetCount()); // in and out
			assertEquals(points[type - 1], chart.getData().getDataSetByIndex(1).getEntryCount());
		}
	}

	@Test
	public void legacyAbnormalFlightsAnswerTheDirectionAirlineAndDaysAsked() throws Exception {
		assertNotNull(AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KWE")));
		Activity abnormal = AppScreens.open(ActivityDExceptionFlight.createIntent(RuntimeEnvironment.getApplication()));
		AppScreens.settle();
		AppScreens.runStartedService(ServiceAirline.class); // the airlines to search
		assertTrue(AppScreens.describe(abnormal), firstRow(abnormal, R.id.content_1).endsWith(" 08")); // opened on the flight day by hour, at any hour
		assertEquals("75%", delayShare(abnormal)); // of its rows: 15 delayed, 5 cancelled
		abnormal.findViewById(R.id.btn_more).performClick();
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1); // 进港
		pick(abnormal, R.id.btn_date, R.id.btnMiddle, -1, 0); // 按日 from a year back: the week's days
		assertEquals(AppScreens.describe(abnormal), LocalDate.now().minusDays(6).toString(), firstRow(abnormal, R.id.content_1));
		assertEquals("305", firstRow(abnormal, R.id.content_2));
		assertEquals("87.68%", delayShare(abnormal)); // of the week's in rows: 121 delayed, 13 cancelled, 4 diverted
		((EditText) abnormal.findViewById(R.id.edit_query)).setText("MU");
		ListView airlines = abnormal.findViewById(R.id.search_result_list_view);
		airlines.performItemClick(airlines.getAdapter().getView(0, null, airlines), 0, 0);
		AppScreens.settle();
		assertEquals("92", firstRow(abnormal, R.id.content_2)); // MU's
		assertEquals("88.1%", delayShare(abnormal));
		pick(abnormal, R.id.btn_date, R.id.btnRight, 0, 0); // 按月: the months' rows ("today-Nm")
		assertEquals(LocalDate.now().minusMonths(5).toString().substring(0, 7), firstRow(abnormal, R.id.content_1));
		pick(abnormal, R.id.btn_date, R.id.btnRight, 0, -1); // none after a month of last year
		assertEquals(0, ((ListView) abnormal.findViewById(R.id.list_view)).getCount());
		assertEquals("0%", delayShare(abnormal));
		pick(abnormal, R.id.btn_date, R.id.btnRight, 1, 1); // this year's month again: the table is back
		assertEquals(LocalDate.now().toString().substring(0, 7), firstRow(abnormal, R.id.content_1));
	}

	/** Picks on the screen's range picker: its type, then the start and end years moved back or on by those many. */
	private static void pick(Activity screen, int button, int type, int startYears, int endYears) throws Exception {
		screen.findViewById(button).performClick();
		View picker = screen.getWindow().getDecorView();
		picker.findViewById(type).performClick();
		for (int[] w : new int[][] {{R.id.startYear, startYears}, {R.id.endYear, endYears}})
			((WheelView) picker.findViewById(w[0])).setCurrentItem(((WheelView) picker.findViewById(w[0])).getCurrentItem() + w[1]);
		picker.findViewById(R.id.btnConfirm).performClick();
		AppScreens.settle();
	}

	/** The delay share of the legacy abnormal flights' grid. */
	private static String delayShare(Activity screen) {
		GridView grid = screen.findViewById(R.id.grid_view);
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.percent)).getText().toString();
	}

	/** A cell of the first row under the header of the legacy abnormal flights' table. */
	private static String firstRow(Activity screen, int cell) {
		ListView rows = screen.findViewById(R.id.list_view);
		assertNotNull(AppScreens.describe(screen), rows.getChildAt(1));
		return ((TextView) rows.getChildAt(1).findViewById(cell)).getText().toString();
	}

	/** Lays the list out on a phone-sized screen and returns its card at the index. */
	private static View cardAt(RecyclerView list, int index) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list.getChildAt(index);
	}

	private String tabTitle(int index) {
		com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.tabLayout);
		return String.valueOf(tabs.getTabAt(index).getText());
	}

	private String inRate() {
		RecyclerView list = main.findViewById(R.id.recyclerView);
		View card = list.getChildAt(0);
		assertNotNull(AppScreens.describe(main), card);
		return ((TextView) card.findViewById(R.id.flightInRate).findViewById(R.id.tvProcess)).getText().toString();
	}

	@Test
	public void inOrOutDetailFromTheCacheShowsItsFetchTime() throws Exception {
		long fetched = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L; // kept three days ago
		ModelHttpCache<ModelDAInOrOut> cache = new ModelHttpCache<>();
		cache.setUpdateTime(fetched);
		cache.setModel(new Gson().fromJson("{\"condition_percent\": [], \"condition_data\": []}", ModelDAInOrOut.class));
		AppPreferences.getInstance().putCachedObject(ActivityDInOrOutDetail.class.getName() + "_in", cache);
		server.stop(); // the request fails: the screen shows what was kept
		Activity detail = AppScreens.open(ActivityDInOrOutDetail.newIntent(RuntimeEnvironment.getApplication(), "in"));
		AppScreens.settle();
		assertEquals(AppScreens.describe(detail), detail.getString(R.string.last_update) + DateUtil.formatDate("MM/dd HH:mm", fetched),
				((TextView) detail.findViewById(R.id.update_time)).getText().toString());
	}

	@Test
	public void inOrOutDetailSwitchedToADirectionThatFailsShowsNoData() throws Exception {
		Activity detail = AppScreens.open(ActivityDInOrOutDetail.newIntent(RuntimeEnvironment.getApplication(), "in"));
		AppScreens.settle();
		assertEquals(AppScreens.describe(detail), 7, ((ListView) detail.findViewById(R.id.list_view)).getCount()); // the in figures' header and six rows
		server.stop(); // the out request fails, and nothing was kept for out
		detail.findViewById(R.id.btn_flight_out).performClick();
		AppScreens.settle();
		assertEquals(AppScreens.describe(detail), View.VISIBLE, detail.findViewById(R.id.layout_no_data).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.list_view).getVisibility()); // not the in rows under the out title
	}

	@Test
	public void hourChartsAxisTakesInTheSeriesAddedSecond() throws Exception {
		FillLineChart chart = new FillLineChart(main, null);
		chart.clear(); // as the hour card does, then its two series
		chart.appendData(Arrays.asList(new Entry(0, 2), new Entry(1, 3), new Entry(2, 2), new Entry(3, 1)), 1.5f, 0, 0, 100, 33);
		chart.appendData(Arrays.asList(new Entry(0, 5), new Entry(1, 8), new Entry(2, 6), new Entry(3, 4)), 1.5f, 0, 0, 100, 33);
		assertEquals(4, chart.getData().getDataSetCount());
		assertTrue("the second series' peak is cut off: " + chart.getAxisLeft().getAxisMaximum(), chart.getAxisLeft().getAxisMaximum() >= 8);
	}
}
