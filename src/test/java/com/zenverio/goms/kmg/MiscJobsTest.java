/*
 * Drives screens of the mine tab under Robolectric against a BackendServer that serves a per-test
 * copy of the sample data, so tests that rewrite data files or post changes leave the shared
 * folder untouched. logIn() copies the sample into a temporary folder, clears stored preferences,
 * starts the back end, sets the upload target and logs in. Each test opens screens through open(),
 * which records every controller so that stopBackend() can pause, stop and destroy them before the
 * server stops. Most assertions read AppScreens.describe text with regular expressions, so the
 * order inside a pattern fixes the expected order on screen.
 */
package com.zenverio.goms.kmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.goms.kmg.activity.ActivityExtractMoneyInput;
import com.zenverio.goms.kmg.activity.ActivityExtractMoneyRecord;
import com.zenverio.goms.kmg.activity.ActivityLostReportDetailOrSend;
import com.zenverio.goms.kmg.activity.ActivitySignIn;
import com.zenverio.goms.kmg.activity.ActivitySignInRecord;
import com.zenverio.goms.kmg.activity.DutyAddressBookActivity;
import com.zenverio.goms.kmg.activity.LostItemsActivity;
import com.zenverio.goms.kmg.activity.WalletActivity;
import com.zenverio.goms.kmg.activity.ActivityRank;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.model.json.AudioUploadModel;
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel;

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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import backend.BackendServer;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import com.zenverio.goms.kmg.activity.WarningDetailsDataConflictActivity;

/**
 * The mine tab's jobs against the back-end stand-in (sample data folder): a withdrawal that lands in the records (the
 * user's own: another's wallet is empty), the
 * duty book for a date, a sign-in counted in the record and the ranking (and not another user's), the lost-and-found category filter, a lost item reported with a
 * voice note (listed, played and deleted) and listed, a warning push that opens its list of two, whose treated
 * conflict stays treated, and a conflict on the actual departure shown under it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

	/**
	 * Each test gets a new folder, and JUnit deletes it afterwards, which discards every edit a
	 * test makes to its copy of the data.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private BackendServer server;
	private File data;
	/**
	 * Every activity built through open() is kept here, so the teardown can drive each one to
	 * destroyed and none outlives its test.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	/**
	 * Builds the screen through create, start and resume, records its controller, and calls
	 * AppScreens.settle before handing the activity back.
	 */
	private <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		AppScreens.settle();
		return controller.get();
	}

	@Before
	public void logIn() throws Exception {
		// The tests below rewrite record.json and the conflict list in place. Working on a copy
		// keeps those edits from reaching the next test.
		data = temp.newFolder("data");
		AppScreens.copySample(data);
		// Preferences are cleared before the login, so no session from an earlier test carries
		// over into this one.
		AppPreferences.getInstance().clearAll();
		server = AppScreens.startBackend(data);
		AppScreens.oss(); // the photo and voice note uploads go here, not to the address in the code
		// A null answer from logIn fails here with a clear message, instead of failing later in a
		// less clear assertion.
		assertNotNull("the login opened nothing", AppScreens.logIn(data));
		assertTrue(AppPreferences.getInstance().isLoggedIn());
	}

	@After
	public void stopBackend() {
		// Screens are destroyed before the server stops. The goms.api.url system property is then
		// cleared so that it does not carry over to the next test.
		for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
		server.stop();
		System.clearProperty("goms.api.url");
	}

	@Test
	public void withdrawalIsRecorded() throws Exception {
		// The intent carries a balance of 188.5. Withdrawing 120 leaves 68.5, which is the figure
		// the wallet check further down expects.
		ActivityExtractMoneyInput input = open(ActivityExtractMoneyInput.class,
				ActivityExtractMoneyInput.createIntent(RuntimeEnvironment.getApplication(), "13800000001", 1, 188.5f));
		((EditText) input.findViewById(R.id.et_money_count)).setText("120");
		input.findViewById(R.id.btn_extract).performClick();
		AppScreens.settle();
		// The input screen finishing is the sign that the withdrawal was accepted.
		assertTrue("the input stays open", input.isFinishing());

		Activity records = open(ActivityExtractMoneyRecord.class, new Intent(RuntimeEnvironment.getApplication(), ActivityExtractMoneyRecord.class));
		// The (?s) flag lets the dot span lines. The pattern only asks that the new 120.00 row
		// with its pending status comes before the older 60.00 row, which means newest first.
		assertTrue("not waiting, newest first: " + AppScreens.describe(records), AppScreens.describe(records).matches("(?s).*\"120\\.00元\".*\"处理中\".*\"60\\.00元\".*"));
		// The total is checked apart from the rows and must read 220.00 once the new withdrawal is
		// listed.
		assertTrue("the total is not the records'", AppScreens.describe(records).contains("\"220.00元\""));
		ListView rows = records.findViewById(R.id.list_view);
		// Clicking position 0, the newest withdrawal, starts its detail screen, which is then
		// built from the started intent.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		String detail = AppScreens.describe(AppScreens.open(AppScreens.waitForStartedActivity()));
		// The account must appear masked: 13800000001 shows with its middle four digits as
		// asterisks.
		assertTrue("no account, order number or 提现到微信: " + detail, detail.contains("138****0001") && detail.contains("100003") && detail.contains("提现到微信"));
		Activity wallet = open(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
		assertTrue("the balance is not less the withdrawal", AppScreens.describe(wallet).contains("68.5"));
		// describe writes a view as its #id followed by its quoted text, so 1.5 is tied to the
		// today-earnings view and not to any other view that shows that number.
		assertTrue("今日收益 is not today's income row's", AppScreens.describe(wallet).contains("#today_earnings_value_text \"1.5\""));
		// Switches to another KMG user with no wallet records. The same two screens must then show
		// zeros rather than the first user's figures.
		AppScreens.logIn(AppScreens.userAt(data, "KMG")); // 13800000002, who has no wallet: an empty one, not 张明's
		String empty = AppScreens.describe(open(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)));
		// The label and 0.0 must sit on consecutive lines, and the today-earnings view must show
		// 0.0 as well.
		assertTrue(empty, empty.contains("可用金额\n0.0") && empty.contains("#today_earnings_value_text \"0.0\""));
		assertTrue(AppScreens.describe(open(ActivityExtractMoneyRecord.class, new Intent(RuntimeEnvironment.getApplication(), ActivityExtractMoneyRecord.class))).contains("\"0.00元\""));
	}

	@Test
	public void wholeBalanceCanBeWithdrawn() throws Exception {
		// 100.1 is not exact as a float: the all-money option's text must still pass as the balance
		ActivityExtractMoneyInput input = open(ActivityExtractMoneyInput.class,
				ActivityExtractMoneyInput.createIntent(RuntimeEnvironment.getApplication(), "13800000001", 1, 100.1f));
		// The all-money option fills the amount from the float balance, and nothing is typed. The
		// screen finishing shows that the filled text was not judged larger than the 100.1
		// balance.
		input.findViewById(R.id.tv_extract_all_money).performClick();
		input.findViewById(R.id.btn_extract).performClick();
		AppScreens.settle();
		assertTrue("the whole balance is refused", input.isFinishing());
	}

	@Test
	public void dutyBookShowsThePeopleOnDutyThatDate() throws Exception {
		// The book opens on today in Shanghai time (as DateUtils.formatDate gives it): the sample's duty is dated {today}.
		DutyAddressBookActivity book = open(DutyAddressBookActivity.class, new Intent(RuntimeEnvironment.getApplication(), DutyAddressBookActivity.class));
		// The pager's adapter gives the page count and titles without any row being drawn.
		ViewPager pager = book.findViewById(R.id.mViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("运行指挥", pager.getAdapter().getPageTitle(0));
		// Idling the main looper lets the first page load its list before the duty name is looked
		// for.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AppScreens.describe(book).contains("王值班"));
	}

	@Test
	public void signInIsCountedInTheRecord() throws Exception {
		// 13800000002 signed on six earlier days (no row in the ranking yet)
		File signs = new File(data, "v4/account/sign_in/record.json");
		// Builds six extra JSON records for uid 1002, one per earlier day, dated with the
		// {today-1} to {today-6} placeholders.
		StringBuilder six = new StringBuilder();
		for (int day = 1; day <= 6; day++) six.append(", {\"uid\": \"1002\", \"sign_time\": \"{today-").append(day).append(" 08:20}\"}");
		// Reads the file as UTF-8 and replaces the closing bracket at its end, with any whitespace
		// around it, by the six records and a new bracket. The leading comma of each record
		// assumes the array already holds at least one entry.
		Files.write(signs.toPath(), new String(Files.readAllBytes(signs.toPath()), "UTF-8").replaceFirst("\\s*]\\s*$", six + "]").getBytes("UTF-8"));
		ActivitySignIn signIn = open(ActivitySignIn.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySignIn.class));
		signIn.findViewById(R.id.btn_sign_in).performClick();
		AppScreens.settle();
		// The button turns to signed, then the count is read again: the sample's two days and this one.
		assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
		assertTrue(AppScreens.describe(signIn).contains("累计签到3天"));
		// The first user's rank is 4 at this point. It becomes 5 once the second user signs in
		// below.
		assertTrue("not 张明's rank in the sign-in list", AppScreens.describe(signIn).contains("#tv_sign_in_rank \"4\""));

		Activity record = open(ActivitySignInRecord.class, ActivitySignInRecord.newIntent(RuntimeEnvironment.getApplication()));
		// Three rows are expected, one per counted day.
		assertEquals(3, ((ListView) record.findViewById(R.id.list_view)).getAdapter().getCount());
		// another user has not signed in today: not in the ranking, ranked after it; signed, their row is there
		AppScreens.logIn(AppScreens.userAt(data, "KMG")); // the last user at KMG, 13800000002
		ActivitySignIn other = open(ActivitySignIn.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySignIn.class));
		// Before signing in, the second user sees rank 6 and a button still offering to sign in.
		// The pattern also fixes that the rank view comes before the button in the describe
		// output.
		assertTrue(AppScreens.describe(other).matches("(?s).*#tv_sign_in_rank \"6\".*#btn_sign_in \"签到\".*"));
		other.findViewById(R.id.btn_sign_in).performClick();
		AppScreens.settle();
		// signed a seventh time, the most: ranked first by the counts, 张明 after him fifth, as the sign-in says too
		assertTrue(AppScreens.describe(other).contains("#tv_sign_in_rank \"1\""));
		String ranking = AppScreens.describe(open(ActivityRank.class, new Intent(RuntimeEnvironment.getApplication(), ActivityRank.class)));
		// The pattern walks the ranking in order: the top row with count 7, rank 1 for that KMG
		// user, then rank 5 for the first user with department and count 3. The first user drops
		// from 4 to 5 because one more user now ranks ahead.
		assertTrue(ranking, ranking.matches("(?s).*\"第1名\"\\s+\\S+ #tv_sign_in_count \"7\".*#tv_rank_num \"1\"[^\"]*\"李强 KMG\".*#tv_rank_num \"5\"[^\"]*\"张明 KMG\"[^\"]*\"地面服务部\"\\s+\\S+ #tv_sign_in_count \"3\".*"));
	}

	@Test
	public void lostItemIsReportedWithAVoiceNoteAndListed() throws Exception {
		// Storage and recording permissions are granted up front, before the report screen needs
		// them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		LostItemsActivity list = open(LostItemsActivity.class, new Intent(RuntimeEnvironment.getApplication(), LostItemsActivity.class));
		list.findViewById(R.id.mTvLostTypeTab).performClick();
		AppScreens.settle();
		// Robolectric hands back the latest popup shown, which here is the category filter opened
		// by the tab.
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("the category filter shows all and the two categories", 3,
				((RecyclerView) filter.getContentView().findViewById(R.id.mRecyclerView)).getChildCount());
		filter.dismiss();
		list.findViewById(R.id.mIvAddLost).performClick();
		ArrayList<View> upload = new ArrayList<>();
		// The add button opens a dialog, and its upload entry is found by the visible text of
		// R.string.upload.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(upload, list.getString(R.string.upload), View.FIND_VIEWS_WITH_TEXT);
		upload.get(0).performClick();
		Intent send = AppScreens.waitForStartedActivity();
		assertEquals(ActivityLostReportDetailOrSend.class.getName(), send.getComponent().getClassName());
		ActivityLostReportDetailOrSend report = open(ActivityLostReportDetailOrSend.class, send); // the gallery opens at once
		// The gallery request started on opening is captured, so it can be answered with a result
		// below.
		Intent gallery = shadowOf(report).getNextStartedActivityForResult().intent;
		File photo = temp.newFile("bag.jpg");
		// A small file is written so that the chosen photo's path exists on disk.
		Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
		ArrayList<PhotoModel> photos = new ArrayList<>();
		photos.add(new PhotoModel(photo.getPath()));
		// The photo list is returned under the photos extra, as the result of the gallery request
		// captured above.
		shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("photos", photos));

		// A voice note: hold the record button for two seconds.
		View record = report.findViewById(R.id.mLostRecord);
		long down = SystemClock.uptimeMillis();
		// The down event uses the same time for its down and event times. The later up event
		// reuses that down time and comes after the looper has advanced 2100 ms, just past the
		// two-second hold.
		record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		RecyclerView notes = report.findViewById(R.id.mRcLostRecord);
		// One more idle lets the recycler lay out the new note before its children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the voice note is not drawn", 1, notes.getChildCount());
		// Played: the player takes any source as a one-second clip; the note shows playing until it ends.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The item is taken from the adapter so that its playing flag can be read directly.
		AudioUploadModel note = (AudioUploadModel) ((MultiTypeAdapter) notes.getAdapter()).getItems().get(0);
		notes.getChildAt(0).findViewById(R.id.flLostRecordPlay).performClick();
		assertTrue(note.isPlaying());
		// 1100 ms passes the end of the one-second clip, so its completion should have cleared the
		// flag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertFalse("the note did not play to its end", note.isPlaying());
		// Deleting the note must empty the adapter, not just hide its row.
		notes.getChildAt(0).findViewById(R.id.ivLostRecordDelete).performClick();
		assertEquals(0, notes.getAdapter().getItemCount());

		// its category and kind: the first of each picker (证件, 身份证)
		for (int picker : new int[] {R.id.mTvLostType, R.id.mTvLostTypeDetail}) {
			// Each picker is opened and submitted without scrolling, which takes its first entry.
			// The one-second idle lets the picker close before the next one opens.
			report.findViewById(picker).performClick();
			report.findViewById(R.id.btnSubmit).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		((EditText) report.findViewById(R.id.mEtPlace)).setText("T2 行李提取厅");
		((EditText) report.findViewById(R.id.mEtDescription)).setText("灰色拉杆箱");
		// The right-hand title action sends the report.
		report.findViewById(R.id.title_text_right).performClick();
		AppScreens.settle();
		assertTrue("the report stays open", report.isFinishing());
		// A count of 3 means the report is among the listed items, so the list must have been
		// reloaded after sending.
		assertEquals("the list is not reloaded with the report", 3, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
		assertTrue("the report's row has no kind", AppScreens.describe(list).contains("身份证"));
		list.findViewById(R.id.mTvLostTypeTab).performClick();
		AppScreens.settle();
		((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
		AppScreens.settle();
		assertEquals("证件 lists the passport and the report", 2, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
		// its detail: waiting to be claimed, as the sample's open one
		Activity detail = open(ActivityLostReportDetailOrSend.class, ActivityLostReportDetailOrSend.Companion.createLostIntent(RuntimeEnvironment.getApplication(), 3));
		assertTrue(AppScreens.describe(detail).contains("待认领"));
	}

	@Test
	public void rankingFollowsThePickedAirport() throws Exception {
		ActivityRank rank = open(ActivityRank.class, new Intent(RuntimeEnvironment.getApplication(), ActivityRank.class));
		// under 全部, 张明's own row (its title) and rank in the sign-in list, then the list from 1, ordered by its counts
		assertTrue(AppScreens.describe(rank), AppScreens.describe(rank).matches("(?s).*\"签到达人\".*\"第4名\".*#tv_rank_num \"1\"[^\"]*\"李四 KMG\".*\"岩温 JHG\".*\"王芳 KMG\".*"));
		rank.findViewById(R.id.title_text_right).performClick();
		AppScreens.settle();
		((RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view)).getChildAt(2).performClick();
		AppScreens.settle();
		assertTrue(AppScreens.describe(rank).contains("岩温"));
		assertFalse(AppScreens.describe(rank).contains("李四"));
		// The user's own rank changes from 4 to 3 once the list is narrowed to one airport.
		assertTrue("张明's own row (his title) at JHG, after its two", AppScreens.describe(rank).matches("(?s).*\"签到达人\".*\"第3名\".*#tv_rank_num \"1\"[^\"]*\"岩温 JHG\".*"));
	}

	@Test
	public void warningPushOpensItsListOfTheStandInsRecords() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The broadcast is shaped like the push library's message intent and is limited to this
		// package. Its extra action data_conflict picks the conflict list.
		Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		push.setPackage(context.getPackageName());
		push.putExtra("cn.jpush.android.TITLE", "数据冲突");
		push.putExtra("cn.jpush.android.MESSAGE", "KY8251 机位数据不一致");
		push.putExtra("cn.jpush.android.EXTRA", "{\"action\":\"data_conflict\"}");
		context.sendBroadcast(push);
		// Idling runs the receiver, which should post exactly one notification.
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// Firing the notification's PendingIntent does what a tap would do, and the activity it
		// starts is then built from that intent.
		shown.get(0).contentIntent.send();
		Intent opened = AppScreens.waitForStartedActivity();
		assertEquals(WarningDetailsDataConflictActivity.class.getName(), opened.getComponent().getClassName());
		Activity list = open(WarningDetailsDataConflictActivity.class, opened);
		RecyclerView rows = list.findViewById(R.id.recycler_view);
		// getChildCount counts only laid-out rows, so both warnings must be drawn at once.
		assertEquals("both warnings are not drawn at once", 2, rows.getChildCount());
		assertTrue(AppScreens.describe(list).contains("KY8251"));
		// The first row's update time must be today's date in yyyy/MM/dd form followed by 08:00.
		assertEquals("of the stand-in's day", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 08:00",
				((TextView) rows.getChildAt(0).findViewById(R.id.update_time)).getText().toString());

		// KY8251's conflict takes the system's value, and the list shows it treated when it opens again
		rows.getChildAt(0).findViewById(R.id.radiobutton_conflict_one).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.radiobutton_confirm).performClick();
		AppScreens.settle();
		// A second screen built from the same intent must show the row as already treated.
		RecyclerView again = open(WarningDetailsDataConflictActivity.class, opened).findViewById(R.id.recycler_view);
		assertEquals("已采用系统数据", ((TextView) again.getChildAt(0).findViewById(R.id.radiobutton_conflict_solved)).getText().toString());
	}

	@Test
	public void conflictOnTheActualDepartureIsShownInItsOwnColumn() throws Exception {
		// Replaces the conflict list with one record on actual_deptime: 08:10 in airport_value and
		// 08:05 in the other value, which is also the row's actual departure.
		Files.write(new File(data, "v5/warning_information/warning_list/get_data_conflict_list.json").toPath(), ("[{\"id\": \"3\", \"title\": \"数据冲突\", "
				+ "\"fid\": \"1003\", \"fnum\": \"KY8253\", \"aircraft_num\": \"B-1235\", \"field\": \"actual_deptime\", \"airport_value\": \"{today 08:10}\", "
				+ "\"zenverio_value\": \"{today 08:05}\", \"display\": \"1\", \"line\": \"KMG-CTU\", \"parking\": \"106\", \"cancel_info\": \"\", \"status\": 1, "
				+ "\"estimated_deptime\": \"{today 08:00}\", \"estimated_arrtime\": \"{today 09:30}\", \"actual_deptime\": \"{today 08:05}\", "
				+ "\"actual_arrtime\": \"{today 09:25}\", \"update_time\": \"{today 08:00}\"}]").getBytes("UTF-8"));
		Activity list = open(WarningDetailsDataConflictActivity.class, new Intent(RuntimeEnvironment.getApplication(), WarningDetailsDataConflictActivity.class));
		View row = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0);
		// both departure values under the actual departure, and the actual arrival kept
		assertEquals("0805(F)/0810(J)", ((TextView) row.findViewById(R.id.actual_fly)).getText().toString());
		// The arrival column keeps actual_arrtime 09:25, shown as 0925.
		assertEquals("0925", ((TextView) row.findViewById(R.id.actual_arrive)).getText().toString());
	}
}
