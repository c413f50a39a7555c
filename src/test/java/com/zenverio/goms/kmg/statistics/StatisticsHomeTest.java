package com.zenverio.goms.kmg.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.task.model.RadioSwitchEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/**
 * The analysis tab of the main screen for the stand-in's airport (KMG: the new statistics home) against the
 * back-end stand-in (stubs/backend/data/count/data/live.json, one document per date_type), and the same tab in
 * task mode (the task host's list: stubs/backend/data/task/tasks.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsHomeTest {

	private BackendServer server;
	private Activity main;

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
		// what the statistics home's menu posts (demo builds): the analysis button turns into the task screen
		EventBus.getDefault().post(new RadioSwitchEvent(0));
		AppScreens.settle();
		main.findViewById(R.id.tabBtnRight).performClick(); // 任务
		AppScreens.settle();
		View row = main.findViewById(R.id.layout_item);
		assertNotNull(AppScreens.describe(main), row);
		assertEquals("客舱清洁", ((TextView) row.findViewById(R.id.item_task_type)).getText().toString());
		assertEquals("任务", ((TextView) main.findViewById(R.id.radio_analysis)).getText().toString());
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
}
