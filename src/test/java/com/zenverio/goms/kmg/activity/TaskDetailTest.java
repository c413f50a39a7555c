package com.zenverio.goms.kmg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import backend.BackendServer;

/**
 * The info-feedback task detail as a push or a chat row opens it: by info id, fetched from the back-end
 * stand-in (the item of stubs/backend/data/v4/message/info_feedback/get_list.json, as its reader's list reads it).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest {

	private BackendServer server;

	@After
	public void stop() {
		server.stop();
		// Cleared so the next test starts without this test's API URL property.
		System.clearProperty("goms.api.url");
	}

	@Test
	public void detailByInfoIdShowsTheMessageAndItsFlight() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		// The login must open a screen before the detail can fetch anything as the logged-in user.
		assertNotNull(AppScreens.logIn(new File("stubs/backend/data")));

		Activity detail = AppScreens.open(ActivityTaskDetail.createIntent(RuntimeEnvironment.getApplication(), 1, "KMG"));
		AppScreens.settle();
		TextView content = detail.findViewById(R.id.tv_content);
		// The screen description is the failure message, so a missing content view prints what was
		// shown instead.
		assertNotNull(AppScreens.describe(detail), content);
		assertEquals("MU5711 旅客行李已到5号转盘，请地服协助引导", content.getText().toString());
		assertEquals("MU5711", ((TextView) detail.findViewById(R.id.tv_flight_num)).getText().toString());
	}

	@Test
	public void anotherTaskReplacesTheShownOne() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		assertNotNull(AppScreens.logIn(new File("stubs/backend/data")));

		// The controller is kept so the second intent reaches this same activity instance rather
		// than a new one.
		ActivityController<ActivityTaskDetail> shown = Robolectric.buildActivity(ActivityTaskDetail.class,
				ActivityTaskDetail.createIntent(RuntimeEnvironment.getApplication(), 1, "KMG")).setup();
		AppScreens.settle();
		// a second task reaches the open screen, as a push to it does
		shown.newIntent(ActivityTaskDetail.createIntent(RuntimeEnvironment.getApplication(), 2, "KMG"));
		AppScreens.settle();
		String screen = AppScreens.describe(shown.get());
		// Both halves are needed: the new text alone would also pass if the old task were still
		// listed beside it.
		assertTrue(screen, screen.contains("T2航站楼3号安检口设备故障，请协助疏导旅客") && !screen.contains("MU5711"));
	}
}
