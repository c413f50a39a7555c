package com.zenverio.goms.kmg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.api.IAcdmLoginApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import backend.BackendServer;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import oss.OssServer;

/**
 * What the start tests and StartApp share: the back-end stand-in on a free loopback port (the app is
 * pointed at it through goms.api.url), waiting for the app's network answers, and the screen as text.
 */
public final class AppScreens {

	private AppScreens() {
	}

	private static OssServer oss;

	/**
	 * One OSS stand-in for the whole run, started on first use: the app's OSS client keeps the address it
	 * first sees (goms.oss.url), so every test's uploads go to this one.
	 */
	public static synchronized OssServer oss() throws Exception {
		if (oss == null) {
			oss = OssServer.start(0);
			System.setProperty("goms.oss.url", oss.url());
		}
		return oss;
	}

	/** The sample's fid of a flight of today (its data says {today:yyyyMMdd}MU5711). */
	public static String fid(String fnum) {
		return java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + fnum;
	}

	/** The first user of the data folder's users.json. */
	public static JsonObject sampleUser(File dataDir) throws Exception {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "users.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
	}

	/** The data folder's user at that airport (users.json, the login's airport_iata), or null. */
	public static JsonObject userAt(File dataDir, String airport) throws Exception {
		JsonObject user = null;
		for (JsonElement u : JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "users.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("users"))
			if (airport.equals(u.getAsJsonObject().getAsJsonObject("login").get("airport_iata").getAsString())) user = u.getAsJsonObject();
		return user;
	}

	/** The data folder's first user logs in through the login screen; returns what the login starts, or null. */
	public static Intent logIn(File dataDir) throws Exception {
		return logIn(sampleUser(dataDir));
	}

	/** A user of users.json logs in through the login screen; returns what the login starts, or null. */
	public static Intent logIn(JsonObject user) throws Exception {
		Activity login = open(ActivityLogin.newIntent(RuntimeEnvironment.getApplication(), 0));
		((EditText) login.findViewById(R.id.login_et_phone)).setText(user.get("tel").getAsString());
		((EditText) login.findViewById(R.id.login_et_psw)).setText(user.get("psw").getAsString());
		login.findViewById(R.id.login_btn_login).performClick();
		return waitForStartedActivity();
	}

	/** The data folder's first user logs in as the login screen's call does it: the answer is stored as the login. */
	public static void storeLogin(BackendServer server, File dataDir) throws Exception {
		JsonObject user = sampleUser(dataDir);
		Map<String, Object> login = new HashMap<>();
		login.put("tel", user.get("tel").getAsString());
		login.put("psw", user.get("psw").getAsString());
		AppPreferences.getInstance().setLoginModel(
				RetrofitClient.createRetrofitFor(server.baseUrl()).create(IAcdmLoginApi.class).getLogin(login).blockingFirst().get(0));
	}

	/** Copies the sample data folder into that folder, for a test whose stand-in may write files there. */
	public static void copySample(File to) throws Exception {
		Path sample = new File("stubs/backend/data").toPath();
		try (Stream<Path> files = Files.walk(sample)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				Path into = to.toPath().resolve(sample.relativize(f).toString());
				if (Files.isDirectory(f)) Files.createDirectories(into);
				else Files.copy(f, into, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** Rewrites that JSON document (an object) as the edit leaves it. */
	public static void editJson(File doc, java.util.function.Consumer<JsonObject> edit) throws Exception {
		JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		edit.accept(json);
		Files.write(doc.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the service of that class the app started (Robolectric only records a started service). */
	public static void runStartedService(Class<? extends android.app.Service> type) throws Exception {
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& !service.getComponent().getClassName().equals(type.getName()));
		org.junit.Assert.assertNotNull(type.getSimpleName() + " not started", service);
		Robolectric.buildService(type, service).create().startCommand(0, 1);
		settle();
	}

	public static BackendServer startBackend(File dataDir) throws Exception {
		// A request disposed while it waits for its answer ends in an interrupted read that RxJava can deliver to
		// nobody; that is no fault of a job (the app's crash handlers would end the test JVM), anything else is.
		RxJavaPlugins.setErrorHandler(e -> {
			if (!(e instanceof UndeliverableException && e.getCause() instanceof InterruptedIOException))
				Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		});
		BackendServer server = BackendServer.start(0, dataDir);
		System.setProperty("goms.api.url", server.baseUrl());
		return server;
	}

	/**
	 * Runs the main looper until the app starts an activity (answers come back on it), or gives up
	 * after a few seconds and returns null.
	 */
	public static Intent waitForStartedActivity() throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Intent intent = app.getNextStartedActivity();
			if (intent != null && intent.getComponent() == null) {
				// An intent by action goes where the system would send it: the activity whose filter takes it.
				ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
				if (target != null)
					intent.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
			}
			if (intent != null)
				return intent;
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Builds and shows the activity an intent names, as the system starts it.
	 */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Lets the app's background requests finish and their answers reach the screen.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(50);
		}
	}

	/**
	 * One line a view: its class, its id name and its text, indented by depth; hidden views left out.
	 */
	public static String describe(Activity activity) {
		StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
		describe(activity.getWindow().getDecorView().findViewById(android.R.id.content), 1, out);
		return out.toString();
	}

	private static void describe(View view, int depth, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		for (int i = 0; i < depth; i++)
			out.append("  ");
		out.append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				out.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			CharSequence hint = ((TextView) view).getHint();
			if (text != null && text.length() > 0)
				out.append(" \"").append(text).append('"');
			else if (hint != null && hint.length() > 0)
				out.append(" (").append(hint).append(')');
		}
		out.append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				describe(group.getChildAt(i), depth + 1, out);
		}
	}
}
