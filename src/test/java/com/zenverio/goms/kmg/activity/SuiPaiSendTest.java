package com.zenverio.goms.kmg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.AppScreens;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.common.adapter.SuiPaiAdapter;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * Photo reports against the back-end stand-in: from the center (opened as the mine tab opens it) to my reports, a
 * report with a picture is sent through the upload service and is then listed; a comment on it shows under it; its
 * detail, by the number my reports know, keeps the comment, a praise and the picture; another user's comment on it is
 * in 与我相关 (the user's own are not), none for a user with none, its dot gone once read there, back with a later
 * comment; deleted, it is gone from my reports and 与我相关.
 */
@RunWith(RobolectricTestRunner.class)
public class SuiPaiSendTest {

	private static final File DATA = new File("stubs/backend/data");
	private BackendServer server;

	@Before
	public void start() throws Exception {
		server = AppScreens.startBackend(DATA);
		// the sample user logs in as the login screen does it
		AppScreens.storeLogin(server, DATA);
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("goms.api.url");
	}

	@Test
	public void sentReportAndCommentAreListed() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		Activity center = AppScreens.open(new Intent(app, ActivitySuiPaiCenter.class));
		AppScreens.settle();
		center.findViewById(R.id.layout_my_suipai).performClick();
		Activity mine = AppScreens.open(shadowOf(center).getNextStartedActivity());
		AppScreens.settle();
		mine.findViewById(R.id.iv_suipai_add).performClick();
		mine.findViewById(R.id.layout_photo).performClick();
		Activity send = AppScreens.open(shadowOf(mine).getNextStartedActivity());

		// the album picker answers with a picture the test makes
		File photo = new File(app.getCacheDir(), "apron.jpg");
		BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(90, 140, 60));
		g.fillRect(0, 0, 640, 480);
		ImageIO.write(image, "jpg", photo);
		ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
		ArrayList<PhotoModel> photos = new ArrayList<>();
		photos.add(new PhotoModel(photo.getAbsolutePath()));
		shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		AppScreens.settle();

		String text = "5号机位地面油污已清理";
		((EditText) send.findViewById(R.id.edit)).setText(text);
		send.findViewById(R.id.title_text_right).performClick();
		assertTrue(send.isFinishing());

		Intent upload = shadowOf(app).getNextStartedService();
		assertNotNull("no upload started", upload);
		Robolectric.buildIntentService(ServiceSuiPaiUploadTask.class, upload).create().startCommand(0, 1);
		// the upload runs on the service's own thread; the screens reload when it is done
		for (int i = 0; i < 100 && SuiPaiDao.queryAll() != null; i++)
			Thread.sleep(100);
		AppScreens.settle();
		assertTrue("the sent report is not in my reports", shows(mine, text));
		assertTrue("the sent report is not in the center", shows(center, text));

		// a comment on it, from its row in the center
		RecyclerView list = center.findViewById(R.id.recycler_view);
		List<Object> items = ((SuiPaiAdapter) list.getAdapter()).getItems();
		ModelSuiPai first = (ModelSuiPai) items.stream().filter(o -> o instanceof ModelSuiPai).findFirst().get();
		assertEquals("not first, with the user's airport", text + " KMG", first.getText() + " " + first.getAirport_iata());
		String comment = "已安排保洁复查";
		int sent = comment(center, text, comment);
		RecyclerView comments = list.findViewHolderForAdapterPosition(sent).itemView.findViewById(R.id.recycler_view_comment);
		assertEquals("the comment does not show under the report", 1, comments.getChildCount());
		assertTrue(((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString().contains(comment));

		// praised; then the detail of the number my reports know it by shows it with the comment and the praise
		list.findViewHolderForAdapterPosition(sent).itemView.findViewById(R.id.layout_praise).performClick();
		AppScreens.settle();
		long id = -1;
		for (Object o : ((SuiPaiAdapter) ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter()).getItems())
			if (o instanceof ModelSuiPai && text.equals(((ModelSuiPai) o).getText())) id = ((ModelSuiPai) o).getId();
		Activity detail = AppScreens.open(new Intent(app, ActivitySuiPaiDetail.class).putExtra("text_id", id));
		AppScreens.settle();
		assertTrue(AppScreens.describe(detail).contains(text) && AppScreens.describe(detail).contains(comment));
		RecyclerView one = detail.findViewById(R.id.recycler_view);
		assertEquals("the praise is not kept", 1, ((ModelSuiPai) ((SuiPaiAdapter) one.getAdapter()).getItems().get(0)).getI_like());
		assertEquals("the picture is not kept", 1, ((ModelSuiPai) ((SuiPaiAdapter) one.getAdapter()).getItems().get(0)).getImage_data().size());
		// 与我相关 holds what others wrote on the user's reports (王芳's on the sample's), not the user's own; 刀勇 has
		// nothing there, then comments on the new report, which 张明 then reads there
		shadowOf(app).clearNextStartedActivities(); // the detail's; the login waits for its own
		AppScreens.logIn(AppScreens.userAt(DATA, "JHG"));
		assertTrue(AppScreens.describe(aboutMe()).contains("暂无数据"));
		Activity other = AppScreens.open(new Intent(app, ActivitySuiPaiCenter.class));
		AppScreens.settle();
		comment(other, text, "刀勇已复查");
		AppScreens.storeLogin(server, DATA);
		assertTrue("no dot for what 张明 has not read", dot());
		String about = AppScreens.describe(aboutMe());
		assertTrue(about, about.contains("辛苦了") && about.contains("刀勇已复查") && !about.contains(comment) && about.contains("\"JHG\"")); // with his airport
		assertFalse("read there, the dot is back on the next open", dot());
		// another user's comment made after that read (a later second: dot() alone waits more than one) brings it back
		shadowOf(app).clearNextStartedActivities();
		AppScreens.logIn(AppScreens.userAt(DATA, "JHG"));
		Activity later = AppScreens.open(new Intent(app, ActivitySuiPaiCenter.class));
		AppScreens.settle();
		comment(later, text, "刀勇再次复查");
		AppScreens.storeLogin(server, DATA);
		assertTrue("no dot for a comment made after the read", dot());
		// deleted there, it is gone from my reports when they open again, and its notices with it
		one.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppScreens.settle();
		Activity again = AppScreens.open(new Intent(app, ActivityMySuiPai.class));
		AppScreens.settle();
		assertFalse("the deleted report is listed", shows(again, text));
		assertFalse(AppScreens.describe(aboutMe()).contains("刀勇已复查"));
	}

	/** A photo picked from the album and taken off the report again is still in the album. */
	@Test
	public void removedAlbumPhotoStaysOnTheDevice() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// as the album entry of my reports opens it
		Activity send = AppScreens.open(ActivitySuiPaiSend.createIntent(app, 0));
		File photo = new File(app.getCacheDir(), "album.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
		ArrayList<PhotoModel> photos = new ArrayList<>();
		photos.add(new PhotoModel(photo.getAbsolutePath()));
		shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		AppScreens.settle();

		send.findViewById(R.id.delete).performClick();
		AppScreens.settle();
		assertEquals("only the add tile is left", 1, ((GridView) send.findViewById(R.id.gridview)).getAdapter().getCount());
		assertTrue("the album's photo is deleted", photo.exists());
	}

	private static Activity aboutMe() throws Exception {
		Activity about = AppScreens.open(new Intent(RuntimeEnvironment.getApplication(), ActivitySuiPaiAboutMe.class));
		AppScreens.settle();
		return about;
	}

	/** Whether a new center shows the 与我相关 dot (its unread count read), awaited a few seconds. */
	private static boolean dot() throws Exception {
		Activity center = AppScreens.open(new Intent(RuntimeEnvironment.getApplication(), ActivitySuiPaiCenter.class));
		for (int i = 0; i < 3 && center.findViewById(R.id.iv_about_me_new_message).getVisibility() != View.VISIBLE; i++)
			AppScreens.settle();
		return center.findViewById(R.id.iv_about_me_new_message).getVisibility() == View.VISIBLE;
	}

	/** Comments on the report of that text from its row in the center; answers the row's place. */
	private static int comment(Activity center, String text, String comment) throws InterruptedException {
		RecyclerView list = center.findViewById(R.id.recycler_view);
		List<Object> items = ((SuiPaiAdapter) list.getAdapter()).getItems();
		int sent = 0;
		while (!(items.get(sent) instanceof ModelSuiPai && text.equals(((ModelSuiPai) items.get(sent)).getText())))
			sent++;
		list.findViewHolderForAdapterPosition(sent).itemView.findViewById(R.id.tv_comment).performClick();
		((EditText) center.findViewById(R.id.et_comment)).setText(comment);
		center.findViewById(R.id.tv_send_comment).performClick();
		AppScreens.settle();
		return sent;
	}

	/** Scrolls the screen's list to its top (newest first) and tells whether the text shows. */
	private static boolean shows(Activity screen, String text) throws InterruptedException {
		RecyclerView list = screen.findViewById(R.id.recycler_view);
		list.scrollToPosition(0);
		AppScreens.settle();
		return AppScreens.describe(screen).contains(text);
	}
}
