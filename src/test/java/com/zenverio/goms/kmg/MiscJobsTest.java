package com.zenverio.goms.kmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenverio.goms.kmg.activity.ActivityExtractMoneyInput;
import com.zenverio.goms.kmg.activity.ActivityExtractMoneyRecord;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.application.AppPreferences;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import backend.BackendServer;

/**
 * The mine tab's jobs against the back-end stand-in (sample data folder): a withdrawal that lands in the records.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private BackendServer server;
	private File data;
	private final List<ActivityController<?>> screens = new ArrayList<>();

	private <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		AppScreens.settle();
		return controller.get();
	}

	@Before
	public void logIn() throws Exception {
		data = temp.newFolder("data");
		Path sample = new File("stubs/backend/data").toPath();
		try (Stream<Path> files = Files.walk(sample)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path to = data.toPath().resolve(sample.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(to);
				else Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		AppPreferences.getInstance().clearAll();
		server = AppScreens.startBackend(data);
		JsonObject user = read("users.json").getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
		ActivityLogin login = open(ActivityLogin.class, ActivityLogin.newIntent(RuntimeEnvironment.getApplication(), 0));
		((EditText) login.findViewById(R.id.login_et_phone)).setText(user.get("tel").getAsString());
		((EditText) login.findViewById(R.id.login_et_psw)).setText(user.get("psw").getAsString());
		login.findViewById(R.id.login_btn_login).performClick();
		assertNotNull("the login opened nothing", AppScreens.waitForStartedActivity());
		assertTrue(AppPreferences.getInstance().isLoggedIn());
	}

	@After
	public void stopBackend() {
		for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
		server.stop();
		System.clearProperty("goms.api.url");
	}

	private com.google.gson.JsonElement read(String name) throws Exception {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void withdrawalIsRecorded() throws Exception {
		ActivityExtractMoneyInput input = open(ActivityExtractMoneyInput.class,
				ActivityExtractMoneyInput.createIntent(RuntimeEnvironment.getApplication(), "13800000001", 1, 188.5f));
		((EditText) input.findViewById(R.id.et_money_count)).setText("120");
		input.findViewById(R.id.btn_extract).performClick();
		AppScreens.settle();
		assertTrue("the input stays open", input.isFinishing());

		Activity records = open(ActivityExtractMoneyRecord.class, new Intent(RuntimeEnvironment.getApplication(), ActivityExtractMoneyRecord.class));
		assertTrue(AppScreens.describe(records).contains("120"));
	}

}
