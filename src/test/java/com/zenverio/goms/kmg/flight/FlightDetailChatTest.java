package com.zenverio.goms.kmg.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.server.AsyncHttpServer;
import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.activity.ActivityGroup;
import com.zenverio.goms.kmg.activity.OldFlightGroupActivity;
import com.zenverio.goms.kmg.common.receiver.PushReceiver;
import com.zenverio.goms.kmg.common.service.ServiceBackground;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.ModelMsg;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import chat.ChatRelayServer;

/**
 * A flight of the stand-in's list opened as the list opens it: the detail screen shows that flight (a fid that is no
 * flight shows no data) and asks the tasks to confirm of that flight sent to the reader's department, until closed; its group
 * chat button opens the flight's group, whose messages go through the chat relay stand-in to another client and
 * back; at a hub airport it opens the legacy group, which shows that flight's messages once, and a group push for it is
 * not notified while it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDetailChatTest {

	private BackendServer server;

	@Before
	public void start() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		// the sample user logs in as the login screen does it
		AppScreens.storeLogin(server, new File("stubs/backend/data"));
		new AppInitializer().initNetwork();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("goms.api.url");
	}

	/** The detail screen of the stand-in list's first flight, opened with the intent the list builds. */
	private Activity openFirstFlight() throws Exception {
		Map<String, Object> params = new HashMap<>();
		params.put("page", 1);
		String fid = RetrofitClient.createRetrofit().create(IFlightApi.class).getFlightList(RequestSigner.sign(params, null))
				.blockingFirst().getList().get(0).getFid();
		Activity screen = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), fid));
		AppScreens.settle();
		return screen;
	}

	private static String text(Activity screen, int id) {
		return text(screen.findViewById(android.R.id.content), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static String label(Activity screen, int id) {
		return text(screen.findViewById(id), R.id.tv_content);
	}

	@Test
	public void detailShowsTheFlight() throws Exception {
		Activity screen = openFirstFlight();
		assertEquals("MU5711", text(screen, R.id.tv_flight_number));
		assertEquals("北京首都", text(screen, R.id.tv_detail_forg));
		assertEquals("昆明长水", text(screen, R.id.tv_fdst));
		assertEquals("B6512", text(screen, R.id.tv_aircraft_num));
		assertEquals("156", text(screen, R.id.tv_check));
		assertEquals("航班已起飞", text(screen, R.id.tv_dropping_dynamic));
		assertEquals("112", label(screen, R.id.lv_parking));
		assertEquals("180/2650", label(screen, R.id.lv_baggage));
		assertEquals("旅客(148)人", text(screen.findViewById(R.id.guest_label), R.id.text_name));
		assertEquals("its task to confirm", 1, taskDialogs().size());
		// the cargo flight's figures too, and no task of another flight
		Activity cargo = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("CA4173")));
		AppScreens.settle();
		assertEquals(1, taskDialogs().size());
		assertEquals("旅客(128)人", text(cargo.findViewById(R.id.guest_label), R.id.text_name));
		assertEquals("150/2100", label(cargo, R.id.lv_baggage));
		// a fid that is no flight (a group push's) answers none: no data, not an unavailable server
		Activity none = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("XX0000")));
		AppScreens.settle();
		assertEquals(none.getString(R.string.no_data), text(none, R.id.no_data_text));
		// a task sent to 运行指挥中心 about MU5711: 李华 of it is asked it (not 地面服务部's) until he closes it; 刀勇 never
		Map<String, Object> task = new HashMap<>();
		task.put("uid", 1001);
		task.put("dpt_ids", "30");
		task.put("need_confirm", 0);
		task.put("content", "MU5711 请运行指挥中心知悉");
		RequestSigner.request(ApiUrls.getInfoCommitUrl(), task, Map.of("fid", AppScreens.fid("MU5711")), Object.class).blockingFirst();
		for (String airport : new String[] {"KWE", "KWE", "JHG"}) {
			AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), airport));
			AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("MU5711")));
			AppScreens.settle();
			List<android.app.Dialog> dialogs = taskDialogs();
			assertEquals(airport, 2, dialogs.size());
			android.app.Dialog asked = dialogs.get(dialogs.size() - 1);
			assertEquals("MU5711 请运行指挥中心知悉", text(asked.getWindow().getDecorView(), R.id.tv_content));
			if (asked.isShowing()) asked.findViewById(R.id.btn_close).performClick(); // the one shown now, not one closed before
			AppScreens.settle();
		}
	}

	/** The task dialogs the detail screens opened (a task to confirm each). */
	private static List<android.app.Dialog> taskDialogs() {
		List<android.app.Dialog> dialogs = new ArrayList<>();
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.tv_department) != null) dialogs.add(d);
		return dialogs;
	}

	@Test
	public void legacyGroupShowsItsFlightsMessagesOnce() throws Exception {
		// the sample user at a hub airport gets the legacy group, which asks the stand-in every 3 s for newer messages
		assertNotNull(AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "SHA")));
		Activity detail = openFirstFlight();
		detail.findViewById(R.id.iv_group_msg).performClick();
		Activity group = AppScreens.open(shadowOf(detail).getNextStartedActivity());
		for (int i = 0; i < 4; i++)
			AppScreens.settle();
		assertEquals(2, ((ListView) group.findViewById(R.id.list_view)).getAdapter().getCount());
		// a group push for the flight whose chat is shown is not notified; one for another flight is
		NotificationManager notices = (NotificationManager) group.getSystemService(Context.NOTIFICATION_SERVICE);
		new PushReceiver().onReceive(group, groupPush(AppScreens.fid("MU5711")));
		assertEquals(0, shadowOf(notices).size());
		new PushReceiver().onReceive(group, groupPush(AppScreens.fid("CA4173")));
		assertEquals(1, shadowOf(notices).size());

		// another flight's group has none of them
		Intent other = new Intent(RuntimeEnvironment.getApplication(), OldFlightGroupActivity.class)
				.putExtra(OldFlightGroupActivity.Companion.getFidKey(), AppScreens.fid("CA4173"));
		Activity otherGroup = AppScreens.open(other);
		AppScreens.settle();
		assertEquals(0, ((ListView) otherGroup.findViewById(R.id.list_view)).getAdapter().getCount());
	}

	private static Intent groupPush(String groupId) {
		return new Intent().putExtra("cn.jpush.android.TITLE", "航班群组").putExtra("cn.jpush.android.MESSAGE", "收到")
				.putExtra("cn.jpush.android.EXTRA", "{\"action\":\"flight_group\",\"group_id\":\"" + groupId + "\"}");
	}

	@Test
	public void groupMessageReachesTheOtherClient() throws Exception {
		ChatRelayServer relay = ChatRelayServer.start(0);
		System.setProperty("goms.im.url", relay.url());
		ServiceController<ServiceBackground> chat = null;
		try {
			// the detail's group button opens the flight's group, which starts the chat service
			Activity detail = openFirstFlight();
			detail.findViewById(R.id.iv_group_msg).performClick();
			Intent groupIntent = shadowOf(detail).getNextStartedActivity();
			assertEquals(ActivityGroup.class.getName(), groupIntent.getComponent().getClassName());
			Activity group = AppScreens.open(groupIntent);
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			chat = Robolectric.buildService(ServiceBackground.class, service).create().startCommand(0, 1);

			// another member of the group on its own connection
			BlockingQueue<String> received = new LinkedBlockingQueue<>();
			WebSocket peer = AsyncHttpClient.getDefaultInstance().websocket(relay.url(), null, null).get(5, TimeUnit.SECONDS);
			peer.setStringCallback(received::add);
			peer.send("{\"type\":\"login\",\"uid\":\"2002\"}");
			for (int i = 0; i < 100 && ServiceBackground.getConnectState() != 0; i++)
				Thread.sleep(50);

			((EditText) group.findViewById(R.id.et_msg)).setText("行李已装载完毕");
			group.findViewById(R.id.btn_send).performClick();
			AppScreens.settle();
			String got = received.poll(5, TimeUnit.SECONDS);
			while (got != null && !got.contains("\"group\""))
				got = received.poll(5, TimeUnit.SECONDS);
			assertNotNull("the other client got no message", got);
			JsonObject msg = JsonParser.parseString(got).getAsJsonObject();
			assertEquals("行李已装载完毕", msg.get("body").getAsString());
			assertEquals(AppScreens.fid("MU5711"), msg.get("group_id").getAsString());

			// and its answer shows in the app's group
			peer.send("{\"type\":\"group\",\"group_id\":\"" + AppScreens.fid("MU5711") + "\",\"msg_type\":1,\"fake_id\":\"p1\",\"body\":\"收到\",\"uid\":\"2002\",\"truename\":\"李强\"}");
			ListView list = group.findViewById(R.id.list_view);
			ModelMsg last = null;
			for (int i = 0; i < 10 && (last == null || !"收到".equals(last.getMsg_content())); i++) {
				AppScreens.settle();
				last = (ModelMsg) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
			}
			assertEquals("收到", last.getMsg_content());
			assertTrue(list.getAdapter().getCount() >= 2);
			peer.close();
		} finally {
			if (chat != null)
				chat.destroy();
			relay.stop();
			System.clearProperty("goms.im.url");
		}
	}

	@Test
	public void serviceAsksTheOfflineCountOnceConnected() throws Exception {
		// a chat socket that keeps what the app sends it
		BlockingQueue<String> sent = new LinkedBlockingQueue<>();
		AsyncHttpServer im = new AsyncHttpServer();
		im.websocket("/", "", (socket, request) -> socket.setStringCallback(sent::add));
		System.setProperty("goms.im.url", "ws://127.0.0.1:" + im.listen(0).getLocalPort() + "/");
		ServiceController<ServiceBackground> chat = Robolectric.buildService(ServiceBackground.class).create().startCommand(0, 1);
		try {
			// the start's offline count request goes out after the login, though queued before the socket connected
			List<String> types = new ArrayList<>();
			for (String got; !types.contains("offline_msg_num") && (got = sent.poll(5, TimeUnit.SECONDS)) != null; )
				types.add(JsonParser.parseString(got).getAsJsonObject().get("type").getAsString());
			assertEquals("[login, push_login, offline_msg_num]", types.toString());
		} finally {
			chat.destroy();
			im.stop();
			System.clearProperty("goms.im.url");
		}
	}
}
