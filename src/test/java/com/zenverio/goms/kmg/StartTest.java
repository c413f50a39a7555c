/*
 * Runs the app's start and account screens under Robolectric against a BackendServer over the
 * sample data folder. startBackend() clears preferences so that each test begins logged out,
 * starts the server and parses users.json, whose first user most tests log in as. typeLogin and
 * logInToMain drive the login screen, and tests follow each started intent with
 * AppScreens.waitForStartedActivity, building the next screen from it. Every controller built here
 * is recorded and destroyed in stopBackend() before the server stops and goms.api.url is cleared.
 */
package com.zenverio.goms.kmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenverio.goms.kmg.activity.ActivityCropPicture;
import com.zenverio.goms.kmg.activity.ActivityGuide;
import com.zenverio.goms.kmg.activity.ActivityLogin;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;
import com.zenverio.goms.kmg.activity.ActivityRegister;
import com.zenverio.goms.kmg.activity.ActivityRegisterNext;
import com.zenverio.goms.kmg.activity.ActivitySettingAccountNum;
import com.zenverio.goms.kmg.activity.NotificationSettingActivity;
import com.zenverio.goms.kmg.activity.NotificationSettingDetailActivity;
import com.zenverio.goms.kmg.activity.SettingActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.NotificationLabelModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.drakeet.multitype.MultiTypeAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import java.util.List;

import backend.BackendServer;

/**
 * The start and the account through the app's own start: the launcher, the login (its splash picture) against the back-end stand-in
 * (its sample data folder), the main shell, logout from the mine tab, an announcement push that opens its page,
 * a notice switch saved to the stand-in, register on a fresh install and a login by NFC card, an account edit and an
 * avatar kept for the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private BackendServer server;
	/**
	 * Holds the parsed users.json: its users array and its refused entry, whose msg is the failure
	 * text.
	 */
	private JsonObject users;
	/** Screens built here, destroyed after each test so that none stays subscribed to the app's events. */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	/**
	 * Builds and resumes the screen and records its controller. It does not settle, so callers
	 * settle where they need to.
	 */
	private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	@Before
	public void startBackend() throws Exception {
		File data = new File("stubs/backend/data");
		// The app's singletons outlive a test's Application: start each test logged out, as after a logout.
		AppPreferences.getInstance().clearAll();
		server = AppScreens.startBackend(data);
		// The file is read as UTF-8 because its messages are compared with toast texts.
		users = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "users.json").toPath()),
				StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@After
	public void stopBackend() {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		server.stop();
		System.clearProperty("goms.api.url");
	}

	/**
	 * Returns the first entry of users, which has tel, psw, code, nfc_id and a login block with
	 * uid.
	 */
	private JsonObject sampleUser() {
		return users.getAsJsonArray("users").get(0).getAsJsonObject();
	}

	private ActivityLogin typeLogin(String tel, String psw) {
		Context context = RuntimeEnvironment.getApplication();
		// Returns the screen right after the click without waiting for the answer. Callers check
		// the started intent or the toasts themselves.
		ActivityLogin login = open(ActivityLogin.class, ActivityLogin.newIntent(context, 0));
		((EditText) login.findViewById(R.id.login_et_phone)).setText(tel);
		((EditText) login.findViewById(R.id.login_et_psw)).setText(psw);
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	/**
	 * Fails unless the login starts ActivityMain. The controller is returned, not just the
	 * activity, so a test can deliver new intents to the main screen.
	 */
	private ActivityController<ActivityMain> logInToMain() throws Exception {
		typeLogin(sampleUser().get("tel").getAsString(), sampleUser().get("psw").getAsString());
		Intent main = AppScreens.waitForStartedActivity();
		assertNotNull("the login opened nothing", main);
		assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class, main).setup();
		screens.add(controller);
		return controller;
	}

	@Test
	public void launcherOpensLoginWhenNoOneIsLoggedIn() throws Exception {
		// The launcher is built with a null intent. With no session it must start the login
		// screen.
		open(ActivityGuide.class, null);
		Intent next = AppScreens.waitForStartedActivity();
		assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
		// its background, the stand-in's splash picture
		android.widget.ImageView splash = open(ActivityLogin.class, next).findViewById(R.id.iv_splash);
		// Settles up to ten times and stops as soon as the picture is set, so a slower image load
		// does not fail the test.
		for (int i = 0; i < 10 && splash.getDrawable() == null; i++) AppScreens.settle();
		assertNotNull("no splash picture", splash.getDrawable());
	}

	@Test
	public void loginLandsInTheMainShellOnItsFlightTab() throws Exception {
		ActivityMain main = logInToMain().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppPreferences.getInstance().isLoggedIn());
		// The stored uid must equal the one in the login block of users.json.
		assertEquals(sampleUser().getAsJsonObject("login").get("uid").getAsInt(), AppPreferences.getInstance().getLoginModel().getUid());
		Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
		// The tab fragment is looked up by its container and checked against the main screen's
		// current tab.
		assertTrue("the flight tab shows " + tab, main.matchesCurrentTab(tab));
	}

	@Test
	public void wrongPasswordStaysOnLoginWithTheAnswersMessage() throws Exception {
		ActivityLogin login = typeLogin(sampleUser().get("tel").getAsString(), "not-" + sampleUser().get("psw").getAsString());
		// A null here means no screen was started, so the login stayed in place.
		assertNull(AppScreens.waitForStartedActivity());
		assertFalse(login.isFinishing());
		assertFalse(AppPreferences.getInstance().isLoggedIn());
		// The toast text is read from users.json, under refused.msg.
		assertTrue(ShadowToast.showedToast(users.getAsJsonObject("refused").get("msg").getAsString()));
	}

	@Test
	public void codeLoginTakesTheUsersOwnCodeOnly() throws Exception {
		// The fourth user, index 3, who has a login code of their own.
		JsonObject user = users.getAsJsonArray("users").get(3).getAsJsonObject(); // 13800000004
		ActivityLogin login = open(ActivityLogin.class, ActivityLogin.newIntent(RuntimeEnvironment.getApplication(), 0));
		login.findViewById(R.id.login_tv_mode).performClick();
		((EditText) login.findViewById(R.id.login_et_phone)).setText(user.get("tel").getAsString());
		// First a code that belongs to someone else, which must start nothing, then the user's own
		// code, which must start a screen. The assertion compares "is the wrong code" with
		// "nothing was started".
		for (String code : new String[] {"135790", user.get("code").getAsString()}) { // 李强's code, then its own
			((EditText) login.findViewById(R.id.login_et_code)).setText(code);
			login.findViewById(R.id.login_btn_login).performClick();
			assertEquals(code, code.equals("135790"), AppScreens.waitForStartedActivity() == null);
		}
	}

	@Test
	public void registerOnAFreshInstallThenLogsIn() throws Exception {
		// a fresh install: nobody has logged in, so no domains were chosen
		ReflectionHelpers.setStaticField(ApiUrls.class, "selectedDomain", null);
		open(ActivityLogin.class, ActivityLogin.newIntent(RuntimeEnvironment.getApplication(), 0)).findViewById(R.id.login_tv_register).performClick();
		ActivityRegister register = open(ActivityRegister.class, AppScreens.waitForStartedActivity());
		((EditText) register.findViewById(R.id.register_et_phone)).setText("13900000002");
		register.findViewById(R.id.register_tv_next).performClick();
		ActivityRegisterNext next = open(ActivityRegisterNext.class, AppScreens.waitForStartedActivity());
		int[] fields = {R.id.register_next_et_code, R.id.register_next_et_psw, R.id.register_next_et_name, R.id.register_next_et_company, R.id.register_next_et_airport};
		String[] values = {"135790", "new-psw-2026", "陈新", "机坪调度", "贵阳龙洞堡"};
		// Fills the five fields pairwise: code, password, name, post and airport.
		for (int i = 0; i < fields.length; i++) ((EditText) next.findViewById(fields[i])).setText(values[i]);
		next.findViewById(R.id.register_next_tv_commit).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast("注册成功"));
		assertTrue(next.isFinishing());

		typeLogin("13900000002", "new-psw-2026");
		assertEquals(ActivityMain.class.getName(), AppScreens.waitForStartedActivity().getComponent().getClassName());
		assertEquals("陈新", AppPreferences.getInstance().getLoginModel().getTruename());
		// 1006 is the uid the new account is expected to receive.
		assertEquals("a uid of its own, after the users'", 1006, AppPreferences.getInstance().getLoginModel().getUid());
		// The airport was typed as a name and must be stored as the KWE code.
		assertEquals("the airport it named", "KWE", AppPreferences.getInstance().getLoginModel().getAirport_iata());
		Activity account = open(ActivitySettingAccountNum.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySettingAccountNum.class));
		AppScreens.settle();
		assertTrue("the post it gave", AppScreens.describe(account).contains("机坪调度"));
	}

	@Test
	public void accountEditAndAvatarAreKeptForTheNextLogin() throws Exception {
		logInToMain();
		Context context = RuntimeEnvironment.getApplication();
		ListView rows = open(ActivitySettingAccountNum.class, new Intent(context, ActivitySettingAccountNum.class)).findViewById(R.id.setting_listview);
		AppScreens.settle();
		// Row 3 is the post row, and clicking it opens the edit dialog read next.
		rows.performItemClick(rows.getChildAt(3), 3, 3); // the post
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.dialog_edit)).setText("航班调度");
		edit.findViewById(R.id.dialog_btn_confirm).performClick();
		AppScreens.settle();
		File photo = new File(context.getCacheDir(), "me.jpg");
		// A blank 64x64 JPEG is written with ImageIO to serve as the picture to crop.
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		open(ActivityCropPicture.class, new Intent(context, ActivityCropPicture.class).putExtra("picPath", photo.getPath()))
				.findViewById(R.id.crop_picture_btn_confirm).performClick();
		AppScreens.settle();

		// A second login: the avatar and post checked next are the values that come back with it.
		typeLogin(sampleUser().get("tel").getAsString(), sampleUser().get("psw").getAsString());
		AppScreens.waitForStartedActivity();
		String avatar = AppPreferences.getInstance().getLoginModel().getImage();
		// The avatar must be an address under this server's /upload/avatar/ path.
		assertTrue(avatar, avatar.startsWith(server.baseUrl() + "/upload/avatar/"));
		try (InputStream in = new URL(avatar).openStream()) {
			// Only the first byte of the served file is read and compared.
			assertEquals("the address serves no JPEG", 0xff, in.read());
		}
		Activity again = open(ActivitySettingAccountNum.class, new Intent(context, ActivitySettingAccountNum.class));
		AppScreens.settle();
		assertTrue(AppScreens.describe(again).contains("航班调度"));
	}

	@Test
	public void nfcCardLogsIn() throws Exception {
		// ActivityMain passes a card read on to the login with the card's id
		Intent card = ActivityLogin.newIntent(RuntimeEnvironment.getApplication(), 0).putExtra("key_action_type", "action_nfc_login")
				.putExtra("id", sampleUser().get("nfc_id").getAsLong());
		// Opening the login with the NFC action and a card id must log in on its own, with no
		// typing or click.
		open(ActivityLogin.class, card);
		assertEquals(ActivityMain.class.getName(), AppScreens.waitForStartedActivity().getComponent().getClassName());
		assertEquals(sampleUser().getAsJsonObject("login").get("uid").getAsInt(), AppPreferences.getInstance().getLoginModel().getUid());
	}

	@Test
	public void logoutFromTheMineTabReturnsToLogin() throws Exception {
		ActivityController<ActivityMain> controller = logInToMain();
		controller.get().findViewById(R.id.radio_mine).performClick();
		AppScreens.settle();
		// The logout button is the list's last row, below the screen until the list is scrolled.
		RecyclerView rows = controller.get().getSupportFragmentManager().findFragmentByTag("FragmentMine")
				.getView().findViewById(R.id.recycler_view);
		// Scrolls to the last item so that the logout button is laid out and can be found by id.
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
		AppScreens.settle();
		controller.get().findViewById(R.id.btn_login_out).performClick();
		// The main screen is brought back with the re-login action, and passes it on to the login.
		Intent relogin = AppScreens.waitForStartedActivity();
		assertEquals("action_relogin", relogin.getStringExtra("key_action_type"));
		// The re-login intent is delivered to the existing main screen. That screen must then
		// start the login and finish itself.
		controller.newIntent(relogin);
		Intent login = AppScreens.waitForStartedActivity();
		assertEquals(ActivityLogin.class.getName(), login.getComponent().getClassName());
		assertTrue(controller.get().isFinishing());
		assertFalse(AppPreferences.getInstance().isLoggedIn());
	}

	@Test
	public void announcementPushOpensTheSystemMessagePage() throws Exception {
		logInToMain();
		Context context = RuntimeEnvironment.getApplication();
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		// Both the category and the package are set to the app's package name.
		push.addCategory(context.getPackageName());
		push.setPackage(context.getPackageName());
		push.putExtra("cn.jpush.android.TITLE", "系统公告");
		push.putExtra("cn.jpush.android.MESSAGE", "今晚 22:00 起 3 号机坪施工");
		push.putExtra("cn.jpush.android.EXTRA", "{\"action\":\"info_annoucement\"}");
		context.sendBroadcast(push);
		// Idling runs the receiver, which should post exactly one notification.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// The notification's title must be the push's title.
		assertEquals("系统公告", shadowOf(shown.get(0)).getContentTitle());
		shown.get(0).contentIntent.send();
		Intent opened = AppScreens.waitForStartedActivity();
		ActivityMyMessage messages = open(ActivityMyMessage.class, opened);
		// The message page must open on page 1, with the right tab selected.
		assertEquals(1, ((ViewPager) messages.findViewById(R.id.view_pager)).getCurrentItem());
		assertTrue(messages.findViewById(R.id.tab_btn_right).isSelected());
	}

	/** Settings' third row, as from the mine tab's settings entry. */
	private NotificationSettingActivity openNoticeSettings() throws Exception {
		ListView menu = open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class))
				.findViewById(R.id.list_view);
		// Position 2, the third row of the settings list, opens the notice settings.
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		NotificationSettingActivity settings = open(NotificationSettingActivity.class, AppScreens.waitForStartedActivity());
		AppScreens.settle();
		return settings;
	}

	@Test
	public void noticeSwitchIsSavedToTheServer() throws Exception {
		logInToMain();
		NotificationSettingActivity settings = openNoticeSettings();
		RecyclerView list = settings.findViewById(R.id.recyclerView);
		// Row 0 is the local on/off row; row 1 is the first notice group.
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSettingType).performClick();
		NotificationSettingDetailActivity detail = open(NotificationSettingDetailActivity.class, AppScreens.waitForStartedActivity());
		// The first child of the item layout is the group's first switch, which starts out on.
		SwitchCompat noticeSwitch = (SwitchCompat) ((ViewGroup) detail.findViewById(R.id.layout_items)).getChildAt(0);
		assertTrue(noticeSwitch.isChecked());
		// Turning the switch off is followed by a settle, so the change reaches the server before
		// it is read back.
		noticeSwitch.performClick();
		AppScreens.settle();

		// The setting read back from the server is off.
		NotificationLabelModel group = (NotificationLabelModel) ((MultiTypeAdapter) ((RecyclerView) openNoticeSettings()
				.findViewById(R.id.recyclerView)).getAdapter()).getItems().get(1);
		// Status 0 means off, read from a newly opened settings screen rather than from the old
		// one.
		assertEquals(0, group.getItems().get(0).getStatus());
		// another user's switch is his own
		typeLogin("13800000005", "sha12345");
		AppScreens.waitForStartedActivity();
		group = (NotificationLabelModel) ((MultiTypeAdapter) ((RecyclerView) openNoticeSettings().findViewById(R.id.recyclerView)).getAdapter()).getItems().get(1);
		assertEquals(1, group.getItems().get(0).getStatus());
	}
}
