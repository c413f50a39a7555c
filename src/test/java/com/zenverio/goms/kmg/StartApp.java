package com.zenverio.goms.kmg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.BackendServer;

/**
 * The program's start, for the README: GOMSApplication and the launcher the manifest names, under Robolectric,
 * against the back-end stand-in (data folder: -Dgoms.data, default stubs/backend/data). Prints each screen the start
 * leads to (every view's class, id and text); on the login screen it logs in with a user of that folder's users.json
 * (-Dgoms.tel / -Dgoms.psw, default its first user) and prints the screen the login leads to.
 *   mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		File data = new File(System.getProperty("goms.data", "stubs/backend/data"));
		BackendServer server = AppScreens.startBackend(data);
		try {
			Context app = RuntimeEnvironment.getApplication();
			Activity screen = AppScreens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
			System.out.println(AppScreens.describe(screen));
			Intent next = AppScreens.waitForStartedActivity();
			if (next != null) {
				screen = AppScreens.open(next);
				AppScreens.settle();
				System.out.println(AppScreens.describe(screen));
			}
			if (screen.findViewById(R.id.login_btn_login) == null)
				return;

			JsonObject user = AppScreens.sampleUser(data);
			String tel = System.getProperty("goms.tel", user.get("tel").getAsString());
			System.out.println("登录 " + tel);
			((EditText) screen.findViewById(R.id.login_et_phone)).setText(tel);
			((EditText) screen.findViewById(R.id.login_et_psw)).setText(System.getProperty("goms.psw", user.get("psw").getAsString()));
			screen.findViewById(R.id.login_btn_login).performClick();
			next = AppScreens.waitForStartedActivity();
			if (next == null) {
				System.out.println("The login stays on:\n" + AppScreens.describe(screen));
				return;
			}
			screen = AppScreens.open(next);
			AppScreens.settle();
			System.out.println(AppScreens.describe(screen));
		} finally {
			server.stop();
			System.clearProperty("goms.api.url");
		}
	}
}
