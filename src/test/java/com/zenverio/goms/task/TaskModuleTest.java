/*
 * Drives TaskMainFragment inside a bare AppCompatActivity against a BackendServer that serves JSON
 * files written into a fresh temporary folder. That folder holds check status, a task type, task
 * T1, demand D1 (both on flight F1), notice types and two notices for T1. start writes the data,
 * puts the server's URL into the goms.api.url property, initialises RetrofitClient, saves user 7
 * in SessionManager, adds the fragment and clicks the right tab; stop undoes these. Tests reach
 * rows through firstRow and open ActivityTask from the recorded intent. They check the server's
 * stored state through hostTasks, which asks the task API for user 7's tasks.
 */
package com.zenverio.goms.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenverio.android.base.ZenverioApplication;
import com.zenverio.android.http.NetClient;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.ActivityTask;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.task.enums.ApiHostConfig;
import com.zenverio.goms.task.model.TaskBO;
import com.zenverio.goms.task.model.api.ITaskApi;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The task main screen (what ActivityMain shows in task mode) against the back-end stand-in, which
 * serves the task host's endpoints from a data folder written here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class)
public class TaskModuleTest {

    /**
     * Started per test by start over the data folder and stopped in stop.
     */
    private BackendServer server;
    /**
     * Controller of the bare activity hosting TaskMainFragment; tests cycle it through pause and
     * resume to make the lists load again after a change.
     */
    private ActivityController<AppCompatActivity> main;
    /**
     * Temporary folder the server reads; tests may rewrite files in it mid-test, as the fidQuery
     * file is emptied to remove the flight.
     */
    private File data;

    @Before
    public void start() throws Exception {
        data = Files.createTempDirectory("task-data").toFile();
        // The entry's userId "7" matches the uid saved in the session below.
        write(data, "check/checkStatus.json", "[{\"userId\":\"7\",\"checked\":true,\"lastCheckTime\":0}]");
        write(data, "task/taskTypes.json", "[{\"_lut\":1,\"key\":\"clean\",\"name_cn\":\"客舱清洁\",\"name_cn_short\":\"清洁\","
                + "\"name_en\":\"Cabin cleaning\",\"name_en_short\":\"CLN\",\"_del\":false}]");
        // a task of this post that nobody has received yet
        write(data, "task/tasks.json", "[{\"key\":\"T1\",\"fid\":\"F1\",\"taskType\":\"clean\",\"status\":0,\"assignTime\":0,\"_lut\":5}]");
        // D1 mirrors T1 on the same flight; receiving it from the left tab is expected to make it
        // the server's second task.
        write(data, "demand/getDemandList.json", "[{\"key\":\"D1\",\"fid\":\"F1\",\"taskType\":\"clean\",\"status\":0,\"assignTime\":0,\"_lut\":5}]");
        // Supplies the row's flight texts: fnum KY8201 with anum B1736 shows as KY8201/B-1736, and
        // stand 205 as 205机位.
        write(data, "flight/fidQuery.json", "[{\"fid\":\"F1\",\"fnum\":\"KY8201\",\"anum\":\"B1736\",\"flightPath\":[\"KMG\",\"CTU\"],"
                + "\"etd\":1797311400,\"stand\":\"205\",\"boardingGate\":[\"G31\"],\"lut\":5}]");
        // Notice titles come from these types by key: the second notice, type change, is expected
        // titled 航班变更.
        write(data, "notify/type.json", "[{\"lut\":1,\"nameCn\":\"任务指派\",\"key\":\"assign\",\"nameCnShort\":\"指派\"},"
                + "{\"lut\":1,\"nameCn\":\"航班变更\",\"key\":\"change\",\"nameCnShort\":\"变更\"}]");
        // dated as the sample: the day the stand-in runs
        write(data, "notify/notifyQuery.json", "[{\"lut\":\"{today 11:40 ms}\",\"key\":\"N1\",\"content\":\"KY8201 客舱清洁已指派\","
                + "\"assignTime\":\"{today 11:40}\",\"tkey\":\"T1\",\"tot\":\"clean\",\"type\":\"assign\"},"
                + "{\"lut\":\"{today 12:10 ms}\",\"key\":\"N2\",\"content\":\"KY8201 机位改为 205\",\"assignTime\":\"{today 11:40}\","
                + "\"tkey\":\"T1\",\"tot\":\"clean\",\"type\":\"change\"}]");
        // the sample's own rules
        Files.copy(new File("stubs/backend/data/rules.json").toPath(), new File(data, "rules.json").toPath());
        server = BackendServer.start(0, data);
        // The URL is set as a system property and cleared in stop, so it does not carry over into
        // another test.
        System.setProperty("goms.api.url", server.baseUrl());
        RetrofitClient.init(null, getClass().getClassLoader().getResourceAsStream("assets/pkcs8_private_key.pem"));
        // User 7 is saved before the fragment is built; hostTasks queries userId 7, and the
        // receive checks expect "7" as the owner.
        AcdmLoginModel user = new AcdmLoginModel();
        user.uid = 7;
        SessionManager.instance.saveUser(user);

        // setup takes the bare activity through create, start and resume; commitNow adds the
        // fragment synchronously, so its views exist before idle drains the looper.
        main = Robolectric.buildActivity(AppCompatActivity.class).setup();
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskMainFragment()).commitNow();
        idle();
        // 任务 tab: the user's tasks, refreshed by the task manager's polling
        main.get().findViewById(R.id.tabBtnRight).performClick();
    }

    @After
    public void stop() {
        // The lifecycle is wound down before the server stops, then the property and session are
        // cleared so the next start begins with no user.
        main.pause().stop().destroy();
        server.stop();
        System.clearProperty("goms.api.url");
        SessionManager.instance.clear();
    }

    @Test
    public void listsTheTasksOfTheTaskHost() throws Exception {
        // The row's texts come from the task type's name_cn, the flight's fnum and anum, and the
        // flight's stand.
        View row = firstRow();
        assertEquals("客舱清洁", text(row, R.id.item_task_type));
        assertEquals("KY8201/B-1736", text(row, R.id.item_flight_aircraft_number));
        assertEquals("205机位", text(row, R.id.item_aircraft_position));
    }

    @Test
    public void aTaskWhoseFlightIsGoneShowsNoFlight() throws Exception {
        // The flight is first seen present, so the empty text afterwards comes from the emptied
        // fidQuery file and not from a row that never had a flight.
        assertEquals("KY8201/B-1736", text(firstRow(), R.id.item_flight_aircraft_number));
        write(data, "flight/fidQuery.json", "[]");
        // Pausing and resuming is what makes the list load again from the rewritten file.
        main.pause().resume();
        idle();
        assertEquals("", text(firstRow(), R.id.item_flight_aircraft_number));
    }

    @Test
    public void theNoticeButtonListsTheNoticesOfTheUsersTasks() throws Exception {
        // The server holds two notices for T1, yet none are listed while the task is not the
        // user's.
        assertEquals("notices of a task the user does not hold", 0, notices().getAdapter().getItemCount());
        statePager(openTask(firstRow())).setCurrentItem(1); // 开始: the task is the user's now
        idle();
        RecyclerView list = notices();
        // Both notices share assignTime 11:40, yet N2 is expected at 12:10 after today's Shanghai
        // date in ISO form, so the shown time follows its lut.
        assertEquals(2, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("航班变更", text(second, R.id.item_notice_title));
        assertEquals("KY8201 机位改为 205", text(second, R.id.item_notice_content));
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")) + " 12:10", text(second, R.id.item_notice_time));
    }

    @Test
    public void receivingATaskAssignsItAtTheHostAndInTheList() throws Exception {
        View row = firstRow();
        // The row's receive control (id task) is visible before receiving and expected gone after
        // it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.task).getVisibility());
        ActivityTask detail = openTask(row);
        assertEquals("KY8201", text(detail.getWindow().getDecorView(), R.id.title_name));
        ViewPager pages = statePager(detail);
        // Three state pages before receiving; after moving to page 1 the pager is expected to hold
        // two.
        assertEquals(3, pages.getAdapter().getCount());

        pages.setCurrentItem(1); // 开始: the task is received
        idle();
        assertEquals(2, pages.getAdapter().getCount());

        // T1 is the server's first task; once received it carries userId 7 and status 2.
        TaskBO atHost = hostTasks().get(0);
        assertEquals("7", atHost.getUserId());
        assertEquals(2, atHost.getStatus());

        // back on the list: it is the user's own task now, no longer offered for receiving
        main.pause().resume();
        idle();
        assertEquals(View.GONE, firstRow().findViewById(R.id.task).getVisibility());
    }

    @Test
    public void theTaskScreenOpensWithoutATask() throws Exception {
        // The intent carries no extras, so the screen must open with an empty layoutViewPager.
        ActivityTask detail = Robolectric.buildActivity(ActivityTask.class,
                new Intent(main.get(), ActivityTask.class)).setup().get();
        idle();
        assertEquals(0, ((android.view.ViewGroup) detail.findViewById(R.id.layoutViewPager)).getChildCount());
    }

    @Test
    public void cancellingATaskKeepsItCancelled() throws Exception {
        ActivityTask detail = openTask(firstRow());
        // The right title button asks to cancel and the dialog's know button confirms; afterwards
        // the button hides and the server's task status is 5.
        detail.findViewById(R.id.title_text_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.know).performClick();
        idle();

        assertEquals(View.GONE, detail.findViewById(R.id.title_text_right).getVisibility());
        assertEquals(5, hostTasks().get(0).getStatus());
    }

    @Test
    public void receivingADemandMakesItTheUsersTask() throws Exception {
        // The left tab holds the list tagged TaskListFragment, whose first row is D1; its task
        // control receives the demand.
        main.get().findViewById(R.id.tabBtnLeft).performClick();
        firstRow("TaskListFragment").findViewById(R.id.task).performClick();
        idle();

        // D1 lands as the server's second task, after T1, owned by user 7.
        TaskBO received = hostTasks().get(1);
        assertEquals("D1", received.getKey());
        assertEquals("7", received.getUserId());
    }

    /**
     * Clicks the first row's notice button, then builds ActivityTaskNoticeList by hand from the
     * intent Robolectric recorded, since started activities are recorded rather than launched; its
     * title must be the flight number.
     */
    private RecyclerView notices() throws Exception {
        firstRow().findViewById(R.id.item_notice).performClick();
        ActivityTaskNoticeList notices = Robolectric.buildActivity(ActivityTaskNoticeList.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("KY8201", text(notices.getWindow().getDecorView(), R.id.title_name));
        return notices.findViewById(R.id.recyclerView_notice);
    }

    /**
     * Most tests use the list tagged TaskHistoryLinkFragment, the one start brings up with the
     * right tab.
     */
    private View firstRow() throws Exception {
        return firstRow("TaskHistoryLinkFragment");
    }

    /**
     * The list is found by tag among the child fragments of the first fragment, TaskMainFragment.
     * Rows appear only once data has arrived and the view is laid out, so up to 50 rounds each
     * drain the looper, then measure and lay the RecyclerView out at 1080 by 1920. With still no
     * rows, the assertion fails rather than returning null.
     */
    private View firstRow(String tag) throws Exception {
        Fragment list = main.get().getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(tag);
        RecyclerView recyclerView = list.getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && recyclerView.getChildCount() == 0; i++) {
            idle();
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 1080, 1920);
        }
        assertNotNull("no task row", recyclerView.getChildAt(0));
        return recyclerView.getChildAt(0);
    }

    /**
     * Clicks the row's layout_item, builds ActivityTask from the intent Robolectric recorded and
     * drains the looper so its loads complete.
     */
    private ActivityTask openTask(View row) throws Exception {
        row.findViewById(R.id.layout_item).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        ActivityTask detail = Robolectric.buildActivity(ActivityTask.class, intent).setup().get();
        idle();
        return detail;
    }

    /**
     * The state ViewPager is taken as the first child of layoutViewPager.
     */
    private static ViewPager statePager(ActivityTask detail) {
        return (ViewPager) ((android.view.ViewGroup) detail.findViewById(R.id.layoutViewPager)).getChildAt(0);
    }

    /**
     * Asks the server directly for userId 7's tasks and blocks for the first emission, so
     * assertions see the stored state and not the screen.
     */
    private static List<TaskBO> hostTasks() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "7");
        return NetClient.getRetrofit(ApiHostConfig.INSTANCE.getBaseUrl()).create(ITaskApi.class).getTasks(params).blockingFirst();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // Fifteen rounds of draining the main looper with 100 ms pauses (about 1.5 s) give
        // background calls time to post their results back.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Creates missing parent folders and overwrites any existing file; UTF-8 keeps the Chinese
     * names intact for the server.
     */
    private static void write(File dir, String path, String json) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Two cells 100 px wide in a horizontal list get a DividerItemDecoration with VERTICAL
     * orientation.
     */
    @Test
    public void aVerticalDividerTakesItsRoomBesideEachItem() throws Exception {
        // as the task lists' row lines, but upright, between items side by side
        RecyclerView strip = new RecyclerView(main.get());
        strip.setLayoutManager(new LinearLayoutManager(main.get(), RecyclerView.HORIZONTAL, false));
        strip.addItemDecoration(new DividerItemDecoration(main.get(), RecyclerView.VERTICAL));
        strip.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, RecyclerView.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 200);
        // The first cell spans 0 to 100, and one pixel of divider after it puts the second cell's
        // left edge at 101.
        assertEquals(101, strip.getChildAt(1).getLeft()); // the line's pixel between the two
        // The MATCH_PARENT cell fills the full 200 px height of the strip.
        assertEquals(200, strip.getChildAt(0).getBottom()); // and no room left blank below
    }
}
