package com.zenverio.goms.kmg.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityMyMessage;
import com.zenverio.goms.kmg.activity.ActivitySelectDepartment;
import com.zenverio.goms.kmg.activity.ActivitySendTask;
import com.zenverio.goms.kmg.activity.ActivityTaskDetail;
import com.zenverio.goms.kmg.activity.ReflexConditionSearchActivity;
import com.zenverio.goms.kmg.common.service.ServiceDepartmentList;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelMsgUndo;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Info feedback against the back-end stand-in: the send screen gets its content from the phrase search and its
 * department from the department picker, sends, and the message is then in the feedback list with its sender, flight
 * and department, first (newest first), to its sender and to a user of that department (who confirms it on its detail, by id too; the sender's own: another user of it), not to others; a detail no longer there opens with nothing; a confirmed task reads 已确认 when the list opens again; the phrase search and the department picker
 * offer the stand-in's phrases and departments.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSendTest {

	private BackendServer server;

	@Before
	public void start() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		// the sample user logs in as the login screen does it
		AppScreens.storeLogin(server, new File("stubs/backend/data"));
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("goms.api.url");
	}

	@Test
	public void sentFeedbackIsListed() throws Exception {
		Intent intent = ActivitySendTask.createIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("MU5711"), "MU5711 北京首都-昆明长水");
		Activity screen = Robolectric.buildActivity(ActivitySendTask.class, intent).setup().get();

		// the phrase search and the department picker answer as their screens do
		screen.findViewById(R.id.tv_content).performClick();
		Intent phrase = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(phrase, Activity.RESULT_OK, new Intent().putExtra("content", "5号转盘行李已到齐"));
		screen.findViewById(R.id.layout_department).performClick();
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("department_id", "30")
				.putExtra("department_name", "运行指挥中心").putExtra("department_list", "[]"));
		assertEquals("运行指挥中心", ((TextView) screen.findViewById(R.id.tv_department)).getText().toString());
		((com.suke.widget.SwitchButton) screen.findViewById(R.id.btn_message_feedback)).setChecked(true); // to confirm
		AppScreens.settle();

		screen.findViewById(R.id.btn_submit).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.send_succeed)));
		assertTrue(screen.isFinishing());

		Map<String, Object> params = new HashMap<>();
		params.put("page", 1);
		params.put("uid", 1001);
		ModelHttpResponse<List<ModelMsgUndo>> list = RequestSigner.request(ApiUrls.getInfoFeedbackListUrl(), params, null,
				new TypeToken<List<ModelMsgUndo>>() {}).blockingFirst();
		// the list is newest first
		ModelMsgUndo sent = list.getData().get(0);
		assertTrue(sent.getContent(), sent.getContent().contains("5号转盘行李已到齐"));
		// its row: the sender, the flight and the department it waits for
		assertEquals("张明", sent.getFrom_department_confirm_info().getTruename());
		assertEquals("MU5711", sent.getFlight().getFnum());
		assertEquals("运行指挥中心", sent.getTo_department_confirm_info().get(0).getTo_department_cn());
		assertEquals(screen.getString(R.string.wait_confirm), AppUtil.buildUndoStatus(sent).get("status"));
		// one to his own department reads as sent (待确认) for him, as his to confirm for 李强 of it (below)
		RequestSigner.request(ApiUrls.getInfoCommitUrl(), new HashMap<>(Map.of("uid", 1001, "dpt_ids", "10", "need_confirm", 1, "content", "地服自查")), null, Object.class).blockingFirst();
		assertEquals("待确认", ((TextView) firstFeedbackRow().findViewById(R.id.btn_confirm)).getText().toString());
		// 李华 of 运行指挥中心 reads it as his to confirm, not the sample's (地面服务部's); 刀勇 of neither reads none
		logIn("KWE");
		RecyclerView rows = feedbackRows();
		assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().contains("5号转盘行李已到齐"));
		assertEquals("the sample's rows too", 1, rows.getAdapter().getItemCount());
		// he opens it from the list as received, confirms it there; the list and its detail by id (a push's) read it confirmed
		rows.getChildAt(0).performClick();
		Activity detail = AppScreens.open(AppScreens.waitForStartedActivity());
		assertEquals("确认", ((TextView) detail.findViewById(R.id.btn_confirm)).getText().toString());
		detail.findViewById(R.id.btn_confirm).performClick();
		AppScreens.settle();
		assertEquals("已确认", ((TextView) detail.findViewById(R.id.btn_confirm)).getText().toString());
		assertEquals("已确认", ((TextView) firstFeedbackRow().findViewById(R.id.btn_confirm)).getText().toString());
		detail = AppScreens.open(ActivityTaskDetail.createIntent(RuntimeEnvironment.getApplication(), sent.getInfo_id(), null));
		AppScreens.settle();
		assertEquals("已确认", ((TextView) detail.findViewById(R.id.btn_confirm)).getText().toString());
		logIn("JHG");
		assertEquals(View.GONE, feedbackRows().getVisibility());
		logIn("KMG");
		assertEquals("地服自查", ((TextView) firstFeedbackRow().findViewById(R.id.tv_content)).getText().toString());
		assertEquals("确认", ((TextView) firstFeedbackRow().findViewById(R.id.btn_confirm)).getText().toString());
	}

	/** The feedback list's first row asks 确认; confirmed, it reads 已确认 when the list opens again. */
	@Test
	public void confirmedFeedbackIsShownAfterReload() throws Exception {
		TextView button = firstFeedbackRow().findViewById(R.id.btn_confirm);
		assertEquals("确认", button.getText().toString());
		button.performClick();
		AppScreens.settle();
		assertEquals("已确认", ((TextView) firstFeedbackRow().findViewById(R.id.btn_confirm)).getText().toString());
	}

	/** The user at that airport logs in (once the send screen's pickers are off the started list, the login's own screen). */
	private static void logIn(String airport) throws Exception {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
		AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), airport));
	}

	private static View firstFeedbackRow() throws Exception {
		return feedbackRows().findViewHolderForAdapterPosition(0).itemView;
	}

	private static RecyclerView feedbackRows() throws Exception {
		Activity messages = AppScreens.open(ActivityMyMessage.createIntentForPage(RuntimeEnvironment.getApplication(), 0));
		AppScreens.settle();
		RecyclerView rows = messages.findViewById(R.id.recycler_view);
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 4000);
		return rows;
	}

	/** A push's detail of an info_id that is not there opens with nothing, no error. */
	@Test
	public void unknownFeedbackDetailIsNone() throws Exception {
		Activity detail = AppScreens.open(ActivityTaskDetail.createIntent(RuntimeEnvironment.getApplication(), 99999, null));
		AppScreens.settle();
		assertFalse(ShadowToast.showedToast(detail.getString(R.string.fmk_error_unknow_exception, "JsonSyntaxException")));
	}

	@Test
	public void phraseIsPickedFromTheStandInsPhrases() throws Exception {
		Activity search = Robolectric.buildActivity(ReflexConditionSearchActivity.class,
				ReflexConditionSearchActivity.createIntent(RuntimeEnvironment.getApplication(), "MU5711")).setup().get();
		AppScreens.settle();
		// what is typed after the flight's text filters the phrases
		((EditText) search.findViewById(R.id.et_content)).append(" 廊桥");
		ListView phrases = search.findViewById(R.id.result_list_view);
		assertEquals(1, phrases.getAdapter().getCount());
		shadowOf(phrases).performItemClick(0);
		search.findViewById(R.id.title_text_right).performClick();
		assertEquals("MU5711 请尽快安排廊桥对接", shadowOf(search).getResultIntent().getStringExtra("content"));
	}

	@Test
	public void departmentIsPickedFromTheStandInsList() throws Exception {
		Activity picker = Robolectric.buildActivity(ActivitySelectDepartment.class,
				ActivitySelectDepartment.Companion.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
		// the picker has its service fetch the departments
		Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildIntentService(ServiceDepartmentList.class, fetch).create().startCommand(0, 1);
		AppScreens.settle();
		ViewGroup rows = picker.findViewById(R.id.recyclerView);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			if ("机务工程部".equals(((TextView) row.findViewById(R.id.tvName)).getText().toString()))
				row.findViewById(R.id.btnSelect).performClick();
		}
		picker.findViewById(R.id.btnConfirm).performClick();
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals("20", result.getStringExtra("department_id"));
		assertEquals("机务工程部", result.getStringExtra("department_name"));
	}
}
