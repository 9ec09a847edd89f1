/*
 * Drives the cloud-drive screens under Robolectric, using a drive folder on disk: sign-in by QR
 * code, folder listing and D-pad navigation, playing a file, and the error paths for a missing
 * folder, an empty folder and a revoked or absent sign-in. Before each test, setUp points the
 * system property pcs.drive.dir at the folder DriveFolder.make returns, and the tests then change
 * that folder's files and the tokens stored under the "vod" preferences. The helpers open, key and
 * rows start a ContentActivity, press one key and flatten the list into name|size|extension
 * strings.
 */
package com.baidu.pcs.baiduyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.pcs.f;
import com.dorsavo.common.ui.App;
import com.example.blueberrylauncher.VodPlayer;
import com.example.blueberrylauncher.ui.BaiduYunLayout;
import com.example.fireplay.R;

import host.Device;
import host.DriveFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {
	/**
	 * Root of the drive for the current test; the missing-folder test moves the property to its
	 * none subfolder, and the recreated-list test adds a folder under apps/MyVideo.
	 */
	File drive;

	@Before
	public void setUp() throws Exception {
		Device.install();
		drive = DriveFolder.make();
		// The property is set before any ContentActivity is built, and a test that needs another
		// root resets it itself before opening the list.
		System.setProperty("pcs.drive.dir", drive.getPath());
	}

	@Test
	public void signInStoresTokensAndOpensTheList() throws Exception {
		// A plain Activity hosts the page, so the ContentActivity started after sign-in can be
		// read back from this activity's shadow.
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		BaiduYunLayout page = new BaiduYunLayout(main, null);
		page.initView();
		page.setListeners();
		// Clicking the hot_fl view is what opens the QR code dialog checked next.
		page.findViewById(R.id.hot_fl).performClick();
		Dialog qr = ShadowDialog.getLatestDialog();
		assertTrue(qr instanceof QrCodeDialog && qr.isShowing());
		ImageView picture = (ImageView) qr.findViewById(R.id.iv_qrcode);
		// polling starts once the picture shows, and takes a second
		assertTrue(Device.within(3000, () -> picture.getDrawable() != null));

		// Once the picture shows, 1.5 s more lets the one-second poll finish; by then the dialog
		// has closed, the success toast is up and both tokens are stored.
		Device.pass(1500);
		assertTrue(!qr.isShowing());
		assertEquals("恭喜, 百度云 登陆成功.", ShadowToast.getTextOfLatestToast());
		assertNotNull(App.getInstance().getPreference("vod", "access_token"));
		assertNotNull(App.getInstance().getPreference("vod", "refresh_token"));
		// Every log line is scanned, so a sign-in that logs the access token fails the test;
		// String.valueOf turns a null message into "null" instead of throwing.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse("the token is not logged", String.valueOf(item.msg).contains(AppState.accessToken));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), next.getComponent().getClassName());
		// The listing checks go on in a ContentActivity built from the intent the sign-in started.
		listing(next);
	}

	/** The folders, sizes, extensions and back row of the list, TORRENT files hidden; wrap-around; a file plays. */
	void listing(Intent intent) throws Exception {
		// The list gets 500 ms to load before its path line and rows are read.
		ContentActivity list = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		Device.pass(500);
		assertEquals("文件夹: /MyVideo", list.pathView.getText().toString());
		// Folders show an empty size and 文件夹 as extension, files a readable size and an upper-case
		// extension; the root has no back row.
		assertEquals(Arrays.asList("Cartoons||文件夹", "Documentaries||文件夹", "Interstellar|2.0 MB|MP4",
				"clip|1.5 KB|MKV"), rows(list.listView));

		// DPAD_CENTER on row 0 opens Cartoons, whose list starts with a back row that has an empty
		// size and extension.
		key(list, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("文件夹: /MyVideo/Cartoons", list.pathView.getText().toString());
		assertEquals(Arrays.asList("返回上一级||", "PeppaPig|3.2 MB|MP4"), rows(list.listView));
		// Center on the back row, selected first, returns to the four-row root.
		key(list, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(4, list.listView.getCount());

		// UP from row 0 wraps to the last row, 3, and DOWN from row 3 wraps back to 0.
		key(list, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(3, list.listView.getSelectedItemPosition());
		key(list, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(0, list.listView.getSelectedItemPosition());
		// UP selects row 3, clip, and center plays it: the VodPlayer intent's play_the_url holds
		// the file's name.
		key(list, KeyEvent.KEYCODE_DPAD_UP);
		key(list, KeyEvent.KEYCODE_DPAD_CENTER);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(VodPlayer.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("play_the_url").contains("clip.mkv"));
	}

	@Test
	public void missingOrEmptyFolderShowsHelpAndRevokedTokenForgetsTheSignIn() throws Exception {
		f service = new f();
		// This token lets the list reach the folder check, so the folder help shows here instead
		// of the sign-in error that the revoked token brings later.
		AppState.accessToken = service.b(service.b().c).h;
		// The none subfolder has no apps/MyVideo inside, which gives the missing-folder case.
		System.setProperty("pcs.drive.dir", new File(drive, "none").getPath());
		ContentActivity list = open();
		assertEquals("没有建立 MyVideo 文件夹, 请查看帮助！", ShadowToast.getTextOfLatestToast());
		assertEquals("没有建立 MyVideo 文件夹, 请查看帮助！", list.pathView.getText().toString());
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);

		// Making the folder but no files turns the missing-folder case into the empty-folder one.
		new File(drive, "none/apps/MyVideo").mkdirs();
		// Clearing the earlier HelpDialog makes the next check see one opened by this list.
		ShadowDialog.reset();
		open();
		assertEquals("您的文件夹为空, 请查看帮助！", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);

		// A revoked token, both in memory and in the preferences: opening shows the expired
		// sign-in toast and removes both stored tokens.
		AppState.accessToken = "at.revoked";
		App.getInstance().putPreference("vod", "access_token", AppState.accessToken);
		App.getInstance().putPreference("vod", "refresh_token", "rt.revoked");
		open();
		assertEquals("登陆已失效, 请重新登陆一次!", ShadowToast.getTextOfLatestToast());
		assertNull(App.getInstance().getPreference("vod", "access_token"));
		assertNull(App.getInstance().getPreference("vod", "refresh_token"));
	}

	@Test
	public void aRecreatedListUsesTheStoredSignInAndOpensTheClickedRow() throws Exception {
		// Season.1 with one empty file, readme, adds a fifth root row; readme then shows 0 B and
		// no extension.
		new File(drive, "apps/MyVideo/Season.1").mkdirs();
		new File(drive, "apps/MyVideo/Season.1/readme").createNewFile();
		f service = new f();
		// The token is only in the preferences, and clearing AppState.accessToken makes the new
		// list read it from there.
		App.getInstance().putPreference("vod", "access_token", service.b(service.b().c).h);
		AppState.accessToken = null;
		ContentActivity list = open();
		assertEquals(5, list.listView.getCount());
		// a click on a row that is not the selected one (as in touch mode)
		list.listView.performItemClick(null, 3, 3);
		Device.pass(500);
		assertEquals("文件夹: /MyVideo/Season.1", list.pathView.getText().toString());
		assertEquals(Arrays.asList("返回上一级||", "readme|0 B|"), rows(list.listView));

		// with no sign-in stored either, the loading ends at once
		App.getInstance().removePreference("vod", "access_token");
		// With no token in memory or preferences, no loading dialog is left and the expired
		// sign-in toast shows.
		AppState.accessToken = null;
		list = open();
		assertNull(list.dlgLoading);
		assertEquals("登陆已失效, 请重新登陆一次!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds a ContentActivity with no intent extras and gives it 500 ms to load; listing instead
	 * uses the sign-in's intent.
	 */
	ContentActivity open() throws Exception {
		ContentActivity list = Robolectric.buildActivity(ContentActivity.class).setup().get();
		Device.pass(500);
		return list;
	}

	/**
	 * Sends a down event, waits 100 ms, sends the matching up made from the same event with
	 * changeAction, then waits 400 ms for the list to react.
	 */
	static void key(Activity activity, int code) throws Exception {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
		activity.getWindow().getDecorView().dispatchKeyEvent(down);
		Device.pass(100);
		activity.getWindow().getDecorView().dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
		Device.pass(400);
	}

	/**
	 * Each adapter item is a Map; a missing key would print as "null", so the expected strings
	 * with empty fields show that the adapter stores empty strings there.
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
			rows.add(row.get("file_name") + "|" + row.get("size") + "|" + row.get("ext_name"));
		}
		return rows;
	}
}
