/*
 * Runs the travel screens end to end under Robolectric against a local BackendServer, which
 * answers from JSON files in a temporary data folder. setUp writes the routing rules and seed
 * answers, starts the server on a free port, points RetrofitClient at it and saves a logged-in
 * user. Each test then writes the answers it needs with data() before it opens a screen. Screens
 * are opened through open(), which records their controllers so tearDown can destroy them before
 * the server stops. Requests run off the main thread, so await() alternates running the main
 * looper with short sleeps until a condition holds. read() and awaitKept() fetch what the server
 * stored through the app's own client.
 */
package com.zenverio.goms.travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.model.SoftConfigBO;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.travel.activity.ActivityHistoryPassenger;
import com.zenverio.goms.travel.activity.ActivityUserProtocolStart;
import com.zenverio.goms.travel.activity.DriverTravelActivity;
import com.zenverio.goms.travel.activity.SelectPositionActivity;
import com.zenverio.goms.travel.model.LocationBO;
import com.zenverio.goms.travel.model.db.LocationDao;
import com.zenverio.goms.travel.model.db.TravelDatabase;
import com.zenverio.goms.travel.utils.ReportService;
import com.zenverio.goms.travel.utils.TravelSession;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import backend.BackendServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In-airport travel against the back-end stand-in: the passenger's trip from publishing to evaluating it, a cancel
 * with a reason, the driver grabbing and ending an order, and the location reports of two trips. The test plays the
 * rest of the world: it writes what the server answers (the data folder) and delivers the pushes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class TravelFlowTest {

    /**
     * A fresh folder per test, so answers written by one test do not reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in setUp on the data folder and stopped as the last step of tearDown.
     */
    private BackendServer server;
    /**
     * The folder the server reads its answers from. data() writes into it, and rewriting a file
     * mid-test changes the next answer, as the history pull test does.
     */
    private File dataDir;
    /** Screens opened by a test; they are closed after it, so their subscriptions end with it. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Reads back what the stand-in kept, through the app's own client (envelope and encryption). */
    interface Probe {
        /**
         * Typed as Object so the answer comes back as generic maps and lists. The assertions below
         * therefore compare numbers as doubles such as 1.0 and 4.0.
         */
        @GET
        Observable<Object> read(@Url String path);

        /**
         * A POST with no body: the query string in the path carries the parameters, as in the
         * driver's accept with uid=9&oid=1.
         */
        @POST
        Observable<Object> write(@Url String path);
    }

    /**
     * Two sites with ids 1 and 2, in list order. Picking row 0 gives id 1 and row 1 gives id 2,
     * which the publish test checks as sid and eid.
     */
    private static final String SITES = "[{\"id\":1,\"lon\":102.93,\"sname\":\"T1航站楼\",\"updated\":0,\"lat\":25.10},"
            + "{\"id\":2,\"lon\":102.95,\"sname\":\"机务维修区\",\"updated\":0,\"lat\":25.12}]";

    /** The driver (9) who takes the user's orders, as the user info and an order hold him. */
    private static final String DRIVER = "{\"order_count\":\"12\",\"grade\":\"4.8\",\"licence_plate\":\"云A12345\","
            + "\"truename\":\"李师傅\",\"mobile\":\"13800000000\",\"userphoto\":\"\"}";

    /**
     * Builds one order of user 5 with driver 9, going from site 1 to site 2. As the tests use it,
     * status 0 is an order drivers can still grab, 1 follows the accept, 2 the boarding and 3 the
     * end, and a cancel leaves 4.
     */
    private static String order(int oid, int status) {
        return "{\"uid\":\"5\",\"active_time\":1700000000,\"members\":\"2\",\"grade\":\"4.8\",\"sid\":1,\"eid\":2,"
                + "\"s_from\":\"T1航站楼\",\"s_end\":\"机务维修区\",\"f_lat\":\"25.10\",\"f_lon\":\"102.93\",\"e_lat\":\"25.12\","
                + "\"e_lon\":\"102.95\",\"status\":" + status + ",\"did\":\"9\",\"updated\":0,\"created\":1700000000,\"oid\":" + oid
                + ",\"remark\":\"\",\"truename\":\"张三\",\"drivername\":\"李师傅\",\"userphoto\":\"\",\"duserphoto\":\"\","
                + "\"mobile\":\"13800000000\",\"desc\":\"\",\"track\":[],\"is_evaluated\":0,\"driver\":" + DRIVER + "}";
    }

    /** The user info by uid: the user (5) and the driver (9). */
    private static String user(int isDriver) {
        // Entries are keyed by uid as strings. isDriver goes into the is_dirver field as spelled;
        // 1 makes user 5 a driver, which brings up the accept and boarding buttons in the driver
        // tests.
        return "[{\"uid\":\"5\",\"user\":{\"is_dirver\":" + isDriver + ",\"uname\":\"张三\",\"userphoto\":\"\",\"order_count\":3,"
                + "\"complete_count\":2,\"processing\":0,\"has_message\":0},"
                + "\"driver\":{\"order_count\":12,\"grade\":4.8,\"licence_plate\":\"云A12345\",\"is_active\":0}},"
                + "{\"uid\":\"9\",\"driver\":" + DRIVER + "}]";
    }

    @Before
    public void setUp() throws Exception {
        dataDir = folder.newFolder("data");
        // A fresh process: no travel user cached from an earlier test.
        Field cached = TravelSession.class.getDeclaredField("userRef");
        cached.setAccessible(true);
        cached.set(null, null);
        // the sample's rules for the orders (one list that the detail and the grab list read too) and the user info, and
        // the test's own for what it reads back
        JsonArray rules = new JsonArray();
        // Only the sample rules whose path matches this pattern are kept. For example,
        // taxi/order/cancel stays, and any path outside the pattern is dropped.
        for (JsonElement r : JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/data/rules.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray()) {
            if (r.getAsJsonObject().get("path").getAsString().matches("taxi/order/(add|cancel|evaluate|evaluate_detail|detail|list)|taxi/driver/(grab_list|accept|geton_confirm|end|evaluate_list)|taxi/user/(info|rank)")) rules.add(r);
        }
        // Writes to these four paths feed files under kept/, which awaitKept reads back to see
        // what the app sent.
        rules.addAll(JsonParser.parseString("["
                + "{\"path\":\"taxi/driver/report_positions\",\"feeds\":\"kept/positions\",\"at\":\"\"},"
                + "{\"path\":\"taxi/user/feedback\",\"feeds\":\"kept/feedback\",\"at\":\"\"},"
                + "{\"path\":\"taxi/driver/licence_plate\",\"feeds\":\"kept/plates\",\"at\":\"\"},"
                + "{\"path\":\"taxi/driver/scan_code\",\"feeds\":\"kept/scans\",\"at\":\"\"}]").getAsJsonArray());
        // The rules and the site list must be on disk before the server starts on the folder.
        data("rules", rules.toString());
        data("taxi/site/list", SITES);
        // Port 0 lets the server take any free port; baseUrl() then gives the address the client
        // is set to.
        server = BackendServer.start(0, dataDir);
        // As the app's start does it: the address of the server and the key for its answers.
        RetrofitClient.init(server.baseUrl(), getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));

        // A logged-in user at the airport the map centres on.
        AcdmLoginModel login = new AcdmLoginModel();
        // Uid 5 matches the uid in the orders and user info the tests write. The airport
        // coordinates equal those of site 1.
        login.uid = 5;
        login.airport_info = new AcdmLoginModel.AirportInfoBean();
        login.airport_info.airport_lat = 25.10;
        login.airport_info.airport_lon = 102.93;
        SessionManager.instance.saveUser(login);
        // The soft config the app fetched at start, with the travel agreement's address.
        SessionManager.instance.saveConfig(RuntimeEnvironment.getApplication(), new SoftConfigBO(0, 0, "about:blank", null, null));
        // The launcher icon that notifications show (Robolectric's package manager has none until it is set).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(
                RuntimeEnvironment.getApplication().getPackageName(),
                new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    @After
    public void tearDown() {
        // Each screen goes through pause, stop and destroy before the server stops, so its
        // subscriptions end with the test.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        // Runs what the destroyed screens posted to the main looper while the server can still
        // answer.
        idle();
        server.stop();
    }

    /**
     * setup() takes the screen through create, start and resume, so its views exist on return. The
     * controller is kept for tearDown.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Test
    public void passengerPublishesTripAndEvaluatesIt() throws Exception {
        data("taxi/user/info", "[{\"uid\":\"9\",\"driver\":" + DRIVER + "}]"); // the user (5) has none yet: a new one
        DriverTravelActivity travel = enterTravel();

        // Departure row 0 is site 1 and arrival row 1 is site 2, as the sid and eid checks below
        // confirm.
        pickSite(travel, R.id.tv_dep, 0);
        pickSite(travel, R.id.tv_arr, 1);
        awaitView(travel, R.id.common_button).performClick();
        // The published order lands in the shared order list file, so waiting for one entry waits
        // for the publish request.
        List<Map<String, Object>> orders = awaitKept("taxi/order/list", 1);
        assertEquals("1", String.valueOf(orders.get(0).get("sid")));
        assertEquals("2", String.valueOf(orders.get(0).get("eid")));
        assertEquals("机务维修区", orders.get(0).get("s_end")); // the history list shows the sites' names
        awaitView(travel, R.id.layout_cancel);
        // The same order is on driver 9's grab list, its oid read back as the double 1.0.
        assertEquals(1.0, ((List<Map<?, ?>>) read("taxi/driver/grab_list?uid=9")).get(0).get("oid")); // offered to the drivers

        // The driver (9) takes the order, then ends the trip: a push arrives each time.
        read("taxi/driver/accept?uid=9&oid=1", true);
        // The accept does not reach the screen by itself: the push with status 1 tells it the
        // order changed, after which it shows the driver's name.
        push(1, 1);
        await(() -> text(travel, R.id.tv_truename).equals("李师傅"));
        read("taxi/driver/end?uid=9&oid=1", true);
        // Status 3 marks the trip ended, which brings up the evaluation entry.
        push(1, 3);
        awaitView(travel, R.id.tv_evaluation).performClick();
        // The rating popup is the latest one shown. Its rating and text are filled in before
        // submitting.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RatingBar) popup.getContentView().findViewById(R.id.ratingBarar)).setRating(4);
        ((EditText) popup.getContentView().findViewById(R.id.et_text)).setText("司机很准时");
        popup.getContentView().findViewById(R.id.submit).performClick();

        // The submit runs asynchronously, so the test waits until the order detail reports
        // is_evaluated as 1.
        await(() -> Double.valueOf(1).equals(((Map<?, ?>) read("taxi/order/detail?oid=1")).get("is_evaluated")));
        assertEquals("4.0", ((List<Map<?, ?>>) read("taxi/order/list?uid=5&view=0")).get(0).get("grade")); // the history shows it
        // An oid with no order gives an empty map rather than an error.
        assertTrue(((Map<?, ?>) read("taxi/order/detail?oid=99")).isEmpty()); // an unknown order
        await(() -> {
            // Waits for a popup other than the rating one, with its completion text visible.
            PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return done != popup && done.getContentView().findViewById(R.id.text_complete).getVisibility() == View.VISIBLE;
        });
        // The trip reopened: 我的评价 shows this order's grade and words, and the driver's evaluations hold them.
        DriverTravelActivity again = open(DriverTravelActivity.class, DriverTravelActivity.newIntent(RuntimeEnvironment.getApplication(), 1, false, false));
        // Reopening order 1 and tapping the evaluation entry shows the driver's grade, trip count
        // and this trip's evaluation.
        awaitView(again, R.id.layout_view_evaluation).performClick();
        // One evaluation rated 4 gives a mean of 4.0, and the single trip gives the count 1.
        assertEquals("4.0 1单", text(again, R.id.tv_grade) + " " + text(again, R.id.tv_order_count)); // his evaluations' mean, his trips
        await(() -> ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_evaluate)).getText().toString().equals("司机很准时"));
        assertEquals(4f, ((RatingBar) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ratingBarar)).getRating(), 0);
        // Driver 9's evaluate list holds the text under lists and the mean grade under user.
        assertEquals("司机很准时", ((List<Map<?, ?>>) ((Map<?, ?>) read("taxi/driver/evaluate_list?uid=9")).get("lists")).get(0).get("content"));
        assertEquals(4.0, ((Map<?, ?>) ((Map<?, ?>) read("taxi/driver/evaluate_list?uid=9")).get("user")).get("grade"));
    }

    @Test
    public void passengerCancelsWithAReason() throws Exception {
        // user(0) makes user 5 a passenger, with driver 9 known.
        data("taxi/user/info", user(0));
        // Order 3 at status 1 is already accepted, so the screen opens on the trip with its
        // driver.
        data("taxi/order/list", "[" + order(3, 1) + "]");
        // Two reasons, ids 11 and 12, in the order the dialog lists them.
        data("taxi/order/cancel_reason", "[{\"title\":\"行程有变\",\"id\":11},{\"title\":\"司机迟到\",\"id\":12}]");
        // Opened from the order's notification.
        DriverTravelActivity travel = open(DriverTravelActivity.class,
                DriverTravelActivity.newIntent(RuntimeEnvironment.getApplication(), 3, false, false));
        await(() -> text(travel, R.id.tv_truename).equals("李师傅"));

        awaitView(travel, R.id.layout_cancel).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        // The second option shows the second reason, so tapping it should send id 12.
        assertEquals("司机迟到", ((TextView) reasons.findViewById(R.id.reason_cancel_travel_two)).getText().toString());
        reasons.findViewById(R.id.reason_cancel_travel_two).performClick();

        // The reason id is stored as the string "12". The status becomes 4 both in the list and
        // under order in the detail.
        await(() -> "12".equals(((List<Map<?, ?>>) read("taxi/order/list")).get(0).get("reason_id")));
        assertEquals(4.0, ((List<Map<?, ?>>) read("taxi/order/list")).get(0).get("status"));
        assertEquals(4.0, ((Map<?, ?>) ((Map<?, ?>) read("taxi/order/detail?oid=3")).get("order")).get("status"));
        // Back to a new trip.
        awaitView(travel, R.id.rb_passenger_1);
    }

    @Test
    public void tripWithNoTimeOpens() throws Exception {
        data("taxi/user/info", user(0));
        // Removing active_time checks that an order with no time still opens on its driver.
        data("taxi/order/list", "[" + order(3, 1).replace("\"active_time\":1700000000,", "") + "]");
        DriverTravelActivity travel = open(DriverTravelActivity.class,
                DriverTravelActivity.newIntent(RuntimeEnvironment.getApplication(), 3, false, false));
        await(() -> text(travel, R.id.tv_truename).equals("李师傅"));
    }

    @Test
    public void tripWithNoDriverInfoOpens() throws Exception {
        data("taxi/user/info", "[]"); // the driver (9) has no user info
        data("taxi/order/list", "[" + order(3, 1) + "]");
        DriverTravelActivity travel = open(DriverTravelActivity.class,
                DriverTravelActivity.newIntent(RuntimeEnvironment.getApplication(), 3, false, false));
        // With no driver info, the cancel button still shows.
        awaitView(travel, R.id.layout_cancel);

        // Driver 9 confirms boarding. The push with status 2 then moves the screen to the
        // traveling title.
        read("taxi/driver/geton_confirm?uid=9&oid=3", true);
        push(3, 2);
        await(() -> text(travel, R.id.title_name).equals(travel.getString(R.string.didi_traveling)));
        awaitView(travel, R.id.call_driver_phone);
        // shown() skips hidden copies, so null means no page of the pager shows a cancel button.
        assertNull(shown(travel.getWindow().getDecorView(), R.id.layout_cancel));
    }

    @Test
    public void driverGrabsAndEndsAnOrder() throws Exception {
        // user(1) makes user 5 the driver, so an order he takes gets did "5".
        data("taxi/user/info", user(1));
        // Order 7 at status 0 is on the grab list.
        data("taxi/order/list", "[" + order(7, 0) + "]");
        DriverTravelActivity travel = enterTravel();

        View accept = awaitView(travel, R.id.tv_accept);
        accept.performClick();
        // Taking the order records user 5 as its driver.
        await(() -> "5".equals(((Map<?, ?>) ((Map<?, ?>) read("taxi/order/detail?oid=7")).get("order")).get("did")));

        View confirm = awaitView(travel, R.id.tv_confirm_the_car);
        confirm.performClick();
        // Confirming boarding sets the status to 2.
        await(() -> Double.valueOf(2).equals(((Map<?, ?>) read("taxi/order/detail?oid=7")).get("status")));
        // Boarding starts the location reports for the order.
        await(() -> {
            // Drains the queue of started services, so a start that does not match is consumed and
            // the loop looks past it. It stops once it finds a start of ReportService for order 7.
            for (Intent started; (started = shadowOf(travel.getApplication()).getNextStartedService()) != null; ) {
                if (ReportService.class.getName().equals(started.getComponent().getClassName()) && started.getIntExtra("id", 0) == 7) {
                    return true;
                }
            }
            return false;
        });

        awaitView(travel, R.id.tv_travel_end).performClick();
        // Ending the trip sets the status to 3.
        await(() -> Double.valueOf(3).equals(((Map<?, ?>) read("taxi/order/detail?oid=7")).get("status")));
    }

    @Test
    public void driverFiltersTheGrabList() throws Exception {
        data("taxi/user/info", user(1));
        // Orders 7 and 8 can be grabbed, 8 starting from site 2. Order 9 at status 1 is not
        // offered, so the list starts with two entries.
        data("taxi/order/list", "[" + order(7, 0) + "," + order(8, 0).replace("\"sid\":1", "\"sid\":2") + "," + order(9, 1) + "]");
        DriverTravelActivity travel = enterTravel();
        RecyclerView orders = (RecyclerView) awaitView(travel, R.id.recycler_view);
        await(() -> orders.getAdapter().getItemCount() == 2);
        // The GPS provider is enabled before the filter is applied.
        shadowOf((LocationManager) travel.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        pickSite(travel, R.id.tv_dep, 1); // 机务维修区, site 2
        // Filtering on departure site 2 leaves only order 8.
        awaitView(travel, R.id.common_button).performClick();
        await(() -> orders.getAdapter().getItemCount() == 1);
    }

    @Test
    public void personalCentreOpensHistoryRankingSuggestionsAndMessages() throws Exception {
        data("taxi/user/info", "[{\"uid\":\"9\",\"driver\":" + DRIVER + "}]"); // the user (5) has none yet: a new one
        // The account names of both users, by uid.
        data("v4/account/info/basic", "[{\"uid\":5,\"truename\":\"陆远\"},{\"uid\":9,\"truename\":\"李师傅\"}]");
        // Orders 5, 6 and 7 at statuses 3, 1 and 0.
        data("taxi/order/list", "[" + order(5, 3) + "," + order(6, 1) + "," + order(7, 0) + "]");
        data("taxi/user/rank", "{\"user\":null,\"lists\":[{\"uid\":\"9\",\"userphoto\":\"\"}]}"); // the drivers
        data("taxi/user/message", "[{\"created\":1700000000,\"oid\":\"5\",\"text\":\"您的行程已结束\"}]");
        DriverTravelActivity travel = enterTravel();
        awaitView(travel, R.id.iv_my_suipai).performClick();
        Activity centre = openNext(travel);
        RecyclerView menu = centre.findViewById(R.id.recycleView);
        // Four menu rows; rows 0, 1 and 3 are opened below.
        await(() -> menu.getChildCount() == 4);
        // The user's orders counted: three placed, one ended, two under way (进行中 on the history row).
        assertEquals("3", text(centre, R.id.complete_count));
        assertEquals("1", text(centre, R.id.order_count));
        assertEquals("陆远", text(centre, R.id.name)); // from his account info
        // The trip marker shows on the history row because some orders are under way.
        assertTrue(menu.getChildAt(0).findViewById(R.id.tv_trip).isShown());

        // Row 0 is the history, row 1 the ranking and row 3 the suggestion form.
        Activity history = openRow(centre, menu, 0);
        await(() -> text(history, R.id.history_start).equals("T1航站楼"));
        Activity rank = openRow(centre, menu, 1);
        await(() -> text(rank, R.id.name).equals("李师傅"));
        // One of driver 9's orders, order 5, has status 3.
        assertEquals("1", text(rank, R.id.num)); // his ended trips
        Activity suggestion = openRow(centre, menu, 3);
        ((EditText) suggestion.findViewById(R.id.et_text)).setText("希望增加夜间班次");
        suggestion.findViewById(R.id.submit).performClick();
        // The suggestion is sent to the feedback path and kept with its text under content.
        assertEquals("希望增加夜间班次", awaitKept("kept/feedback", 1).get(0).get("content"));

        // The title's right button opens the messages screen.
        centre.findViewById(R.id.layout_suipai_center_title_right).performClick();
        Activity news = openNext(centre);
        await(() -> text(news, R.id.news_text).equals("您的行程已结束"));
    }

    @Test
    public void passengerHistoryShowsOrdersPulledAfterAnEmptyList() throws Exception {
        // The history opens empty and shows its no-data layout.
        data("taxi/order/list", "[]");
        ActivityHistoryPassenger history = open(ActivityHistoryPassenger.class,
                ActivityHistoryPassenger.getStartIntent(RuntimeEnvironment.getApplication()));
        awaitView(history, R.id.layout_no_data);
        // The answer written before the pull is what the refresh loads.
        data("taxi/order/list", "[" + order(5, 3) + "]");
        PtrFrameLayout pull = history.findViewById(R.id.layout_refresh);
        pull.setDurationToCloseHeader(0); // its header's animations end at once: the test's clock stands still
        // autoRefresh starts the same load that a user's pull would.
        pull.autoRefresh(true, 0);
        await(() -> text(history, R.id.history_start).equals("T1航站楼"));
    }

    @Test
    public void driverChangesPlateAndScansACode() throws Exception {
        data("taxi/user/info", user(1));
        data("taxi/order/list", "[]");
        DriverTravelActivity travel = enterTravel();
        awaitView(travel, R.id.change_number_plate).performClick();
        Activity plate = openNext(travel);
        ((EditText) plate.findViewById(R.id.et_position)).setText("云A 54321");
        // The plate was typed with a space.
        plate.findViewById(R.id.common_button).performClick();
        // The plate reaches the server without the space.
        assertEquals("云A54321", awaitKept("kept/plates", 1).get(0).get("license_plate"));
        // The travel screen shows the new plate at the end of its plate text.
        await(() -> text(travel, R.id.tv_licencePlate).endsWith("云A54321"));

        // The scan icon of the monitor tab: the implicit action, then the scanner, whose answer is sent.
        Intent scan = new Intent("com.zenverio.goms.travel.scan_code").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The implicit action is resolved through the package manager, and the resolved class is
        // opened with the same intent.
        Activity scanning = open(Class.forName(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(scan, 0)
                .activityInfo.name).asSubclass(Activity.class), scan);
        // The screen starts the scanner for a result. Handing back SCAN_RESULT plays the scanner's
        // answer.
        ShadowActivity.IntentForResult scanner = shadowOf(scanning).getNextStartedActivityForResult();
        shadowOf(scanning).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "BUS-08"));
        // The scanned text reaches the server as bus_info.
        assertEquals("BUS-08", awaitKept("kept/scans", 1).get(0).get("bus_info"));
        // After sending, the scanning screen starts another screen.
        await(() -> shadowOf(scanning).getNextStartedActivity() != null);
    }

    @Test
    public void locationReportReachesStandIn() throws Exception {
        // An add intent for order 7 starts tracking it.
        ServiceController<ReportService> controller = Robolectric.buildService(ReportService.class,
                ReportService.ServiceIntentFactory.createAddIntent(7)).create().startCommand(0, 1);
        ReportService service = controller.get();
        // The fix the location client delivers while the order is on.
        service.getLocList().add(new LocationBO(0, 7, 102.93, 25.10, 1700000000L));
        // Room queries run off the main thread, and the fix reaches the database asynchronously,
        // so the test polls.
        await(() -> offMain(() -> !TravelDatabase.Companion.getDatabase(service).locationDao().getList(7).isEmpty()));
        // A second trip is on while the first one's fixes are uploaded: the service goes on saving.
        service.onStartCommand(ReportService.ServiceIntentFactory.createAddIntent(8), 0, 2);
        // Removing order 7 while order 8 is on triggers the upload of 7's fixes, which become the
        // first kept entry.
        service.onStartCommand(ReportService.ServiceIntentFactory.createRemoveIntent(7), 0, 3);
        assertEquals("7", String.valueOf(awaitKept("kept/positions", 1).get(0).get("oid")));

        service.getLocList().add(new LocationBO(0, 8, 102.93, 25.10, 1700000000L));
        await(() -> offMain(() -> !TravelDatabase.Companion.getDatabase(service).locationDao().getList(8).isEmpty()));
        service.onStartCommand(ReportService.ServiceIntentFactory.createRemoveIntent(8), 0, 4);
        List<Map<String, Object>> positions = awaitKept("kept/positions", 2);
        assertEquals("8", String.valueOf(positions.get(1).get("oid")));
        // Each fix is sent as latitude and longitude with six decimals, then the time. For
        // example, 25.10 gives 25.100000, 102.93 gives 102.930000, and the time stays 1700000000.
        assertEquals("25.100000,102.930000,1700000000", positions.get(1).get("lat_lon"));
        // Once uploaded, order 8's fixes are removed from the database.
        await(() -> offMain(() -> TravelDatabase.Companion.getDatabase(service).locationDao().getList(8).isEmpty()));
        controller.destroy();
    }

    // ---- helpers

    /** The monitor tab's travel icon: the implicit action, the user protocol, then the travel screen. */
    private DriverTravelActivity enterTravel() throws Exception {
        // The same implicit action the monitor tab sends, restricted to this package.
        Intent entry = new Intent("com.zenverio.goms.travel.user_protocol")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails at once if nothing in the package answers the action.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(entry, 0));
        ActivityUserProtocolStart protocol = open(ActivityUserProtocolStart.class, entry);
        // Agreeing starts the travel screen, whose intent is taken from the started-activity
        // queue.
        protocol.findViewById(R.id.agree).performClick();
        Intent next = shadowOf(protocol).getNextStartedActivity();
        assertEquals(DriverTravelActivity.class.getName(), next.getComponent().getClassName());
        DriverTravelActivity travel = open(DriverTravelActivity.class, next);
        // Waits until the pager has its adapter before any page view is looked up.
        await(() -> ((androidx.viewpager.widget.ViewPager) travel.findViewById(R.id.viewPager)).getAdapter() != null);
        return travel;
    }

    private Activity openNext(Activity from) throws Exception {
        // Takes the next intent this screen started, so each started screen is read once. Its
        // class is loaded by the component name.
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Taps a row of the personal centre's menu and opens the screen it starts. */
    private Activity openRow(Activity centre, RecyclerView menu, int row) throws Exception {
        View item = menu.getChildAt(row);
        // Taps the row's centre in the list's coordinates, so the list's own touch handling picks
        // the row as a user's tap would.
        tap(menu, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        return openNext(centre);
    }

    /** Taps a site field, picks the given row on the site list and hands the choice back. */
    private void pickSite(DriverTravelActivity travel, int field, int row) throws Exception {
        awaitView(travel, field).performClick();
        // The field must start SelectPositionActivity for a result, which the next line checks.
        ShadowActivity.IntentForResult started = shadowOf(travel).getNextStartedActivityForResult();
        assertEquals(SelectPositionActivity.class.getName(), started.intent.getComponent().getClassName());
        SelectPositionActivity select = open(SelectPositionActivity.class, started.intent);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        // Waits until the list has bound more rows than the index, for example two rows for row 1.
        await(() -> list.getChildCount() > row);
        View item = list.getChildAt(row);
        tap(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
        // A pick finishes the list screen with its result set.
        assertTrue(select.isFinishing());
        // Delivers that result to the travel screen, as the platform does when the picker returns.
        shadowOf(travel).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        idle();
    }

    private static void tap(View view, float x, float y) {
        // Past the double-tap window of the tap before (a screen opened between them on a device): GestureDetector
        // reads a second tap within it as a double tap, with no onSingleTapUp, and the clock's advance here varies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        // Down and up at the same point, 50 ms apart, make one short tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click that the up event posted.
        idle();
    }

    /** A travel push as JPush hands it to the app's TravelReceiver. */
    private static void push(int oid, int status) {
        // The order id and its new status travel in the extra JSON under action taxi. The title
        // and content are the notification's text.
        Intent push = new Intent("com.zenverio.goms.travel.main")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("title", "场内出行")
                .putExtra("content", "行程状态已更新")
                .putExtra("extra", "{\"action\":\"taxi\",\"oid\":" + oid + ",\"status\":" + status + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The broadcast is delivered on the main looper, so idle() runs the receiver before the
        // test goes on.
        idle();
    }

    private void data(String path, String json) throws Exception {
        // The path maps to a file under the data folder; for example, taxi/order/list becomes
        // taxi/order/list.json. mkdirs creates the nested folders.
        File f = new File(dataDir, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static Object read(String path) {
        return read(path, false);
    }

    /** A read, or a write as another party (the driver) sends it. */
    private static Object read(String path, boolean write) {
        Probe probe = RetrofitClient.createRetrofit().create(Probe.class);
        // blockingFirst waits on the test thread for the answer, and an error answer is thrown
        // from here.
        return (write ? probe.write(path) : probe.read(path)).blockingFirst();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> awaitKept(String path, int size) throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        Object[] kept = new Object[1];
        await(() -> {
            try {
                kept[0] = RetrofitClient.createRetrofit().create(Probe.class).read(path).blockingFirst();
            } catch (RuntimeException notYet) {
                return false;
            }
            // At least size entries, so a later call can wait for a second upload while the first
            // is still kept.
            return kept[0] instanceof List && ((List<?>) kept[0]).size() >= size;
        });
        return (List<Map<String, Object>>) kept[0];
    }

    /** The first shown view with that id (the pager keeps several pages, each with its own copies). */
    private static View shown(View view, int id) {
        // Searches depth-first, a parent before its children. isShown also needs every ancestor
        // visible, so hidden pager pages are skipped.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View awaitView(Activity activity, int id) throws Exception {
        // Searches twice: once while waiting and once for the result.
        await(() -> shown(activity.getWindow().getDecorView(), id) != null);
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static String text(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        // Gives an empty string when no such view shows or it is not a TextView, so the equals
        // checks in awaits return false instead of throwing.
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Room refuses the main thread. */
    private static <T> T offMain(Callable<T> query) throws Exception {
        // get() blocks until the query returns and rethrows its failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static void idle() {
        // Runs every task due now on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests run on Rx's io threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 25 ms sleep each, about five seconds of sleeping, before the
        // test fails.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not met in time");
    }

    @Test
    public void uploadedFixesStayUploadedWhenATripStarts() throws Exception {
        // The same database the service opens, reached through the application context.
        LocationDao dao = TravelDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).locationDao();
        // A fix kept from an earlier trip, which the pending upload (ReportDataReceiver's command) sends.
        offMain(() -> { dao.insert(new LocationBO(0, 11, 102.93, 25.10, 1700000000L)); return null; });
        // The stop intent starts the service with no order on. The pending upload then sends and
        // removes order 11's fix.
        ServiceController<ReportService> controller = Robolectric.buildService(ReportService.class,
                ReportService.ServiceIntentFactory.createStopIntent()).create().startCommand(0, 1);
        ReportService service = controller.get();
        await(() -> offMain(() -> dao.getOIds().isEmpty()));
        // A trip starts later: only its own fixes are stored.
        service.onStartCommand(ReportService.ServiceIntentFactory.createAddIntent(12), 0, 2);
        service.getLocList().add(new LocationBO(0, 12, 102.93, 25.10, 1700000100L));
        await(() -> offMain(() -> !dao.getList(12).isEmpty()));
        // Only order 12 has fixes stored, so the upload left nothing of order 11 behind.
        assertEquals(List.of(12), offMain(dao::getOIds));
        controller.destroy();
    }

    @Test
    public void fixSavedWhileItsOrderUploadsIsKept() throws Exception {
        LocationDao dao = TravelDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).locationDao();
        ServiceController<ReportService> controller = Robolectric.buildService(ReportService.class,
                ReportService.ServiceIntentFactory.createAddIntent(14)).create().startCommand(0, 1);
        // The first fix of order 14, saved before its upload starts.
        controller.get().getLocList().add(new LocationBO(0, 14, 102.93, 25.10, 1700000000L));
        await(() -> offMain(() -> !dao.getList(14).isEmpty()));
        // The order's next fix is saved while its upload is on its way.
        RetrofitClient.setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            // On the upload request, a second fix of order 14 is inserted before the request goes
            // out. It is therefore saved after the fixes being sent were read.
            if (chain.request().url().encodedPath().endsWith("report_positions")) {
                dao.insert(new LocationBO(0, 14, 102.94, 25.11, 1700000010L));
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            controller.get().onStartCommand(ReportService.ServiceIntentFactory.createRemoveIntent(14), 0, 2);
            awaitKept("kept/positions", 1);
            // Waits until the uploaded fix is gone, which makes the count differ from 2.
            await(() -> offMain(() -> dao.getList(14).size() != 2));
        } finally {
            // Restores the default client so later tests do not keep the interceptor.
            RetrofitClient.setClient(null);
        }
        List<LocationBO> left = offMain(() -> dao.getList(14));
        // Only the fix inserted during the upload remains, with time 1700000010.
        assertEquals(1, left.size());
        assertEquals(1700000010L, left.get(0).getTime());
        controller.destroy();
    }

    @Test
    public void trackingHoldsAWakeLockUntilTheServiceEnds() {
        ServiceController<ReportService> controller = Robolectric.buildService(ReportService.class,
                ReportService.ServiceIntentFactory.createAddIntent(13)).create().startCommand(0, 1);
        // Starting the tracking acquires a wake lock, and destroying the service releases it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
