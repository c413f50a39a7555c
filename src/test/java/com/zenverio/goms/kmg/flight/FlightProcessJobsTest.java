package com.zenverio.goms.kmg.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityFlightDetails;
import com.zenverio.goms.kmg.activity.ActivityGoods;
import com.zenverio.goms.kmg.activity.ElectronicProcessActivity;
import com.zenverio.goms.kmg.activity.FlightProcessNodeEditActivity;
import com.zenverio.goms.kmg.activity.FlightProcessActivity;
import com.zenverio.goms.kmg.activity.GoodsProcessActivity;
import com.zenverio.goms.kmg.activity.RedPacketRecordActivity;
import com.zenverio.goms.kmg.binding.BaseNodeCountBinding;
import com.zenverio.goms.kmg.model.json.ElectronicProcessModel;
import com.zenverio.goms.kmg.model.json.NodeItemModel;
import com.zenverio.goms.kmg.model.json.NodeTypeModel;
import com.zenverio.goms.kmg.model.json.ProcessNodeModel;
import com.zenverio.goms.kmg.oss.OssStorageClient;
import com.zenverio.goms.kmg.util.AppInitializer;
import com.zenverio.goms.kmg.util.CameraUtil;
import com.zenverio.goms.kmg.view.CustomerViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.BackendServer;
import oss.OssServer;

/**
 * The sample flight's process nodes and electronic bill against the back-end and OSS stand-ins: a node time picked on
 * the process screen is there when the screen loads again (and counted in the header), a record edited is that record
 * updated, a record deleted is gone (another user's swipe refused; the header counting each at once), the red packet
 * record agrees with the strip, another flight's process has none of its nodes; a photo taken for a node goes to OSS
 * and its address to the node; each bill group opens under its own header and a count changed on the bill is there when
 * the bill opens again (a service's time ranges as the bill reads them), a bill value that is no number is refused
 * and the user told; a cargo node answered 是 (counted in its
 * header, the sample user's and not another's) and the cargo flight's signature are there when the cargo screen loads
 * again (another user may not delete it), a deleted signature is gone; the flight's cargo info shows the stand-in's
 * counts and, reopened, what was sent, as the flight detail does.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightProcessJobsTest {

	private static final String FID = AppScreens.fid("MU5711");

	private BackendServer server;

	@Before
	public void start() throws Exception {
		server = AppScreens.startBackend(new File("stubs/backend/data"));
		// the sample user logs in as the login screen does it
		AppScreens.storeLogin(server, new File("stubs/backend/data"));
		// as the app starts for a user who is logged in
		new AppInitializer().initNetwork();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("goms.api.url");
	}

	/** The process screen as the flight detail opens it, switched to the browse mode (the one with time and photo). */
	private Activity openProcess() throws Exception {
		Activity screen = AppScreens.open(FlightProcessActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), FID));
		AppScreens.settle();
		screen.findViewById(R.id.btnSwitchMode).performClick();
		AppScreens.settle();
		return screen;
	}

	private static View row(Activity screen, int position) {
		RecyclerView list = screen.findViewById(R.id.recyclerView);
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void nodeTimeIsShownAfterReload() throws Exception {
		Activity screen = openProcess();
		// node 3 (开舱门) has no time yet: its time opens the picker, whose confirm records the picked time
		String before = ((TextView) row(screen, 2).findViewById(R.id.tv_node_time_browse_mode)).getText().toString();
		row(screen, 2).findViewById(R.id.layout_node_time_browse_mode).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.record_success)));
		String entered = ((TextView) row(screen, 2).findViewById(R.id.tv_node_time_browse_mode)).getText().toString();
		assertNotEquals(before, entered);

		Activity again = openProcess();
		assertEquals(entered, ((TextView) row(again, 2).findViewById(R.id.tv_node_time_browse_mode)).getText().toString());
		// recorded by the sample user (uid 1001)
		assertEquals("张明", ((TextView) row(again, 2).findViewById(R.id.tv_recorder)).getText().toString());
		// the header counts the nodes recorded
		assertEquals("3/4", ((TextView) again.findViewById(R.id.tv_finished_nodes_count)).getText().toString());
	}

	@Test
	public void editedRecordIsUpdated() throws Exception {
		// 轮挡's record edited on the node editor is that record with the new time when the process opens again
		ProcessNodeModel node = (ProcessNodeModel) items(openProcess()).get(0);
		Activity edit = AppScreens.open(FlightProcessNodeEditActivity.createIntent(RuntimeEnvironment.getApplication(), node, "MU5711", ""));
		AppScreens.settle();
		// recorded today, as the stand-in's day (a record of another day would read "11:25(15)")
		assertEquals("张伟(app)(11:25)", ((TextView) edit.findViewById(R.id.tv_from)).getText().toString());
		for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) ((RecyclerView) edit.findViewById(R.id.recycler_view)).getAdapter()).getItems())
			if (item instanceof NodeItemModel) ((NodeItemModel) item).setTemp_edit_node_time(node.getNode_list().get(0).getNode_time() + 300);
		edit.findViewById(R.id.btn_submit).performClick();
		AppScreens.settle();
		ProcessNodeModel again = (ProcessNodeModel) items(openProcess()).get(0);
		assertEquals(1, again.getNode_list().size());
		// the editor lets a user edit only their own records (this one is 张伟's): the edit is the sender's
		assertEquals("张明", again.getNode_list().get(0).getNode_username());
		assertEquals(node.getNode_list().get(0).getNode_time() + 300, again.getNode_list().get(0).getNode_time());
	}

	@Test
	public void redPacketRecordAgreesWithTheStrip() throws Exception {
		// the strip: 7 of 10 left; the record screen: the sample user's 2.5, 10 given, 3 taken, today
		assertEquals("剩余7个红包", ((TextView) openProcess().findViewById(R.id.tvHadGotEnvelopeDescription)).getText().toString());
		Activity record = AppScreens.open(RedPacketRecordActivity.createIntent(RuntimeEnvironment.getApplication(), FID));
		AppScreens.settle();
		assertEquals("2.5元", ((TextView) record.findViewById(R.id.activity_red_record_txt_sum)).getText().toString());
		assertEquals("共发放10个红包，已领取3个", ((TextView) record.findViewById(R.id.activity_red_record_txt_count)).getText().toString());
		String today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd"));
		assertEquals("靠桥  " + today + "  15:10", ((TextView) record.findViewById(R.id.item_red_info_list_txt_process)).getText().toString());
	}

	private static List<?> items(Activity screen) {
		return ((me.drakeet.multitype.MultiTypeAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter()).getItems();
	}

	@Test
	public void anotherFlightHasItsOwnProcess() throws Exception {
		// KY8201 has no process in the sample: its screen opens without MU5711's nodes
		Activity screen = AppScreens.open(FlightProcessActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), AppScreens.fid("KY8201")));
		AppScreens.settle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_content).getVisibility());
		assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
	}

	/** The process screen in the swipe mode, node 3 (开舱门) swiped to that page: 1 records it, 0 deletes the record. */
	private Activity swipe(int page) throws Exception {
		Activity screen = AppScreens.open(FlightProcessActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), FID));
		AppScreens.settle();
		((CustomerViewPager) row(screen, 2).findViewById(R.id.view_pager)).setCurrentItem(page);
		AppScreens.settle();
		return screen;
	}

	@Test
	public void deletedRecordIsGoneAfterReload() throws Exception {
		// the header counts a record at once (the answer's process_desc), and the node's status is recorded
		Activity screen = swipe(1);
		assertEquals("3/4", ((TextView) screen.findViewById(R.id.tv_finished_nodes_count)).getText().toString());
		assertEquals(1, ((ProcessNodeModel) items(screen).get(2)).getNode_status());
		// another user's swipe back is refused: the record is the sample user's
		AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KMG"));
		assertTrue(ShadowToast.showedToast(swipe(0).getString(R.string.can_not_delete_other_people_node)));
		// the sample user's own swipe back deletes it, the header counting it at once and the node open to a record
		AppScreens.logIn(AppScreens.sampleUser(new File("stubs/backend/data")));
		screen = swipe(0);
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.delete_success)));
		assertEquals("2/4", ((TextView) screen.findViewById(R.id.tv_finished_nodes_count)).getText().toString());
		assertEquals(2, ((ProcessNodeModel) items(screen).get(2)).getNode_status());

		RecyclerView list = openProcess().findViewById(R.id.recyclerView);
		assertEquals(0, ((ProcessNodeModel) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(2)).getNode_list().size());
	}

	@Test
	public void nodePhotoGoesToOssAndTheNode() throws Exception {
		OssServer oss = AppScreens.oss();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = openProcess();
		ShadowStatFs.registerStats(CameraUtil.getInstance().getOutputDir(screen), 100000, 100000, 100000);

		// node 4 (清洁完成) has no photo: its image opens the camera, which leaves the photo where it was told
		row(screen, 3).findViewById(R.id.layout_image).performClick();
		AppScreens.settle();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = new File(CameraUtil.getInstance().getOutputDir(screen), output.getLastPathSegment());
		Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, 4, (byte) 0xff, (byte) 0xd9});
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		AppScreens.settle();

		// the reloaded node holds the photo's address, and OSS holds the photo under it
		Activity again = openProcess();
		RecyclerView list = again.findViewById(R.id.recyclerView);
		ProcessNodeModel node = (ProcessNodeModel) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(3);
		assertEquals(1, node.getImageCount());
		String url = node.getImagePath();
		assertTrue(url, url.startsWith(OssStorageClient.getBaseUrl()));
		byte[] kept = null;
		for (int i = 0; i < 50 && kept == null; i++) {
			kept = oss.object("gomsfile", url.substring(OssStorageClient.getBaseUrl().length()).replaceAll("\\?.*", ""));
			Thread.sleep(100);
		}
		assertNotNull("the photo is not in OSS", kept);
	}

	/** The cargo process screen as the flight detail opens it, in the browse mode. */
	private Activity openCargo() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		GoodsProcessActivity.Companion.start(host, AppScreens.fid("CA4173"));
		Activity screen = AppScreens.open(shadowOf(host).getNextStartedActivity());
		AppScreens.settle();
		screen.findViewById(R.id.btnSwitchMode).performClick();
		AppScreens.settle();
		return screen;
	}

	@Test
	public void cargoNodeAnsweredYesIsShownAfterReload() throws Exception {
		// row 2 is 货邮卸完 (ensure_mode 2, not recorded yet): its time asks 是/否; the header counts 1 of 2 nodes
		Activity screen = openCargo();
		assertEquals(1, ((NodeTypeModel) items(screen).get(0)).getCount());
		row(screen, 2).findViewById(R.id.layout_node_time_browse_mode).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.record_success)));

		List<?> again = items(openCargo());
		ProcessNodeModel node = (ProcessNodeModel) again.get(2);
		assertEquals(1, node.getNode_list().size());
		assertEquals("1", node.getNode_list().get(0).getNode_content());
		assertEquals("张明", node.getNode_list().get(0).getNode_username());
		assertEquals(2, ((NodeTypeModel) again.get(0)).getCount());
		// it is the sample user's, not another user's
		assertTrue(node.getNode_list().get(0).is_mine());
		AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KMG"));
		assertFalse(((ProcessNodeModel) items(openCargo()).get(2)).getNode_list().get(0).is_mine());
	}

	/** The cargo process screen in the swipe mode, the signature row swiped back. */
	private Activity swipeCargo() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		GoodsProcessActivity.Companion.start(host, AppScreens.fid("CA4173"));
		Activity screen = AppScreens.open(shadowOf(host).getNextStartedActivity());
		AppScreens.settle();
		((CustomerViewPager) row(screen, 3).findViewById(R.id.view_pager)).setCurrentItem(0);
		AppScreens.settle();
		return screen;
	}

	@Test
	public void cargoSignatureIsShownAfterReload() throws Exception {
		AppScreens.oss();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// row 3 is the flight's signature: its time opens the signature pad, whose save uploads the signature
		row(openCargo(), 3).findViewById(R.id.layout_node_time_browse_mode).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.signatureView).layout(0, 0, 600, 300);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
		AppScreens.settle();

		RecyclerView list = openCargo().findViewById(R.id.recyclerView);
		ProcessNodeModel node = (ProcessNodeModel) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(3);
		assertEquals(1, node.getNode_list().size());

		// a swipe back on the row's pager deletes the signature (another user's is refused), and the screen opens without it
		AppScreens.logIn(AppScreens.userAt(new File("stubs/backend/data"), "KMG"));
		assertTrue(ShadowToast.showedToast(swipeCargo().getString(R.string.can_not_delete_other_people_node)));
		AppScreens.logIn(AppScreens.sampleUser(new File("stubs/backend/data")));
		swipeCargo();
		list = openCargo().findViewById(R.id.recyclerView);
		assertEquals(null, ((ProcessNodeModel) ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems().get(3)).getNode_list());
	}

	/** The flight's electronic bill, started from host as the process screen starts it. */
	private Activity openBill(Activity host) throws Exception {
		ElectronicProcessActivity.Companion.start(host, FID, "MU5711", 1);
		Activity screen = AppScreens.open(shadowOf(host).getNextStartedActivityForResult().intent);
		AppScreens.settle();
		return screen;
	}

	@Test
	public void billCountIsSaved() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Activity screen = openBill(host);

		// the bill group opens to its count (客梯车, 1 次), which goes up by one and is sent
		row(screen, 1).performClick();
		AppScreens.settle();
		// 廊桥服务, below it now, opens to its own rows under it
		row(screen, 3).performClick();
		AppScreens.settle();
		List<?> items = ((me.drakeet.multitype.MultiTypeAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter()).getItems();
		assertEquals(Integer.valueOf(21), ((ElectronicProcessModel.ChildModel) items.get(4)).getId());
		// its time ranges go out too (as {start, end})
		((ElectronicProcessModel.ChildModel) items.get(4)).setMTimeEdited(true);
		String bridge = ((ElectronicProcessModel.ChildModel) items.get(4)).getTime_value().get(0).getTimeValue(screen);
		BaseNodeCountBinding count = DataBindingUtil.getBinding(row(screen, 2));
		AppScreens.settle();
		count.countText.performClick();
		screen.findViewById(R.id.btnSubmit).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.send_succeed)));

		// the reopened bill holds the new count
		Activity again = openBill(host);
		row(again, 1).performClick();
		AppScreens.settle();
		assertEquals("2", ((BaseNodeCountBinding) DataBindingUtil.getBinding(row(again, 2))).titleText.getText().toString());
		// and the bridge's first range as the bill reads it (08:00-08:30, 30分钟)
		row(again, 3).performClick();
		AppScreens.settle();
		ElectronicProcessModel.TimeModel range = ((ElectronicProcessModel.ChildModel) items(again).get(4)).getTime_value().get(0);
		assertEquals(bridge, range.getTimeValue(again));
		assertEquals(Integer.valueOf(ElectronicProcessModel.TimeModel.LABOUR_TYPE), range.getType());
	}

	@Test
	public void billSignatureStaysShownAfterSending() throws Exception {
		AppScreens.oss();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Activity screen = openBill(Robolectric.buildActivity(Activity.class).setup().get());
		// 签字确认 opens to 机组签字, whose pad's save uploads the signature; then the bill is sent
		row(screen, 3).performClick();
		AppScreens.settle();
		row(screen, 4).findViewById(R.id.signatureLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.signatureView).layout(0, 0, 600, 300);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
		AppScreens.settle();
		screen.findViewById(R.id.btnSubmit).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.send_succeed)));
		// the row, drawn again, still shows the signature
		((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().notifyItemChanged(4);
		assertEquals(View.VISIBLE, row(screen, 4).findViewById(R.id.imgSignature).getVisibility());
	}

	@Test
	public void billValueThatIsNoNumberIsRefused() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Activity screen = openBill(host);

		// 廊桥服务 opens to its rows; the second, 电源车用油 (12.5 升), is given a lone "." and confirmed
		row(screen, 2).performClick();
		AppScreens.settle();
		row(screen, 4).findViewById(R.id.tvValue).performClick();
		androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editValue)).setText(".");
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppScreens.settle();
		assertTrue("the user is told", ShadowToast.showedToast(screen.getString(R.string.please_enter) + "升"));
		assertEquals(Float.valueOf(12.5F), ((ElectronicProcessModel.ChildModel) items(screen).get(4)).getNum_value());
	}

	@Test
	public void cargoInfoIsShownAndSent() throws Exception {
		Activity screen = AppScreens.open(ActivityGoods.createIntent(RuntimeEnvironment.getApplication(), FID));
		AppScreens.settle();
		// the loaded counts stand as hints; what is typed replaces one
		EditText adults = screen.findViewById(R.id.adult).findViewById(R.id.edit);
		assertEquals("141", adults.getHint().toString());
		adults.setText("143");
		screen.findViewById(R.id.btn_goods_commit).performClick();
		AppScreens.settle();
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.goods_commit_success)));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// the form opens again with what was kept
		Activity again = AppScreens.open(ActivityGoods.createIntent(RuntimeEnvironment.getApplication(), FID));
		AppScreens.settle();
		assertEquals("143", ((EditText) again.findViewById(R.id.adult).findViewById(R.id.edit)).getHint().toString());
		// and the flight's detail shows it
		Activity detail = AppScreens.open(ActivityFlightDetails.newIntent(RuntimeEnvironment.getApplication(), FID));
		AppScreens.settle();
		assertEquals("143", ((TextView) detail.findViewById(R.id.lv_adult).findViewById(R.id.tv_content)).getText().toString());
		assertEquals("旅客(150)人", ((TextView) detail.findViewById(R.id.guest_label).findViewById(R.id.text_name)).getText().toString());
	}

	@Test
	public void billTitleOpensTheScreenTitledWithItsFlight() throws Exception {
		Activity bill = openBill(Robolectric.buildActivity(Activity.class).setup().get());
		bill.findViewById(R.id.title_name).performClick();
		Activity screen = AppScreens.open(shadowOf(bill).getNextStartedActivity());
		AppScreens.settle();
		assertEquals(AppScreens.describe(screen), "MU5711", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
	}
}
