package com.zenverio.goms.kmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.activity.WarningDetailsDataConflictActivity;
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
 * The data-conflict push opens its list of the stand-in's records. PENDING (src/test/pending is no source root): no
 * notification is shown because PushReceiver and DefaultPushHandler are still in build/keep-out.txt (the main-shell
 * cycle), so nothing receives the push. The duty book and sign-in tests moved to MiscJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscPendingTest {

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
	public void warningPushOpensItsListOfTheStandInsRecords() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		push.setPackage(context.getPackageName());
		push.putExtra("cn.jpush.android.TITLE", "数据冲突");
		push.putExtra("cn.jpush.android.MESSAGE", "KY8251 机位数据不一致");
		push.putExtra("cn.jpush.android.EXTRA", "{\"action\":\"data_conflict\"}");
		context.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		shown.get(0).contentIntent.send();
		Intent opened = AppScreens.waitForStartedActivity();
		assertEquals(WarningDetailsDataConflictActivity.class.getName(), opened.getComponent().getClassName());
		Activity list = open(WarningDetailsDataConflictActivity.class, opened);
		RecyclerView rows = list.findViewById(R.id.recycler_view);
		assertEquals(1, rows.getAdapter().getItemCount());
		assertTrue(AppScreens.describe(list).contains("KY8251"));
	}
}
