/*
 * Starts VodPlayer with a Movie or Series built in code and passed in the VODEXTRA extra, then
 * lets time pass and checks what played, what the player stored in MainActivity's VideoDatabase on
 * exit, and how its dialogs and control popup respond. movie and series build page URLs of one
 * fixed form from site, type, id and episode, and the player turns them into streams whose paths
 * end in -hd.mp4 or -ld.mp4. played reads every stream URL logged under the player's tag, so its
 * list grows over a whole test and the latest entry is last. Late positions are reached with
 * seekTo, and a short pass then lets the stream complete.
 */
package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.blueberrylauncher.database.VideoDatabase;
import com.example.blueberrylauncher.model.Attribute;
import com.example.blueberrylauncher.model.EpisodeItem;
import com.example.blueberrylauncher.model.EpisodeLink;
import com.example.blueberrylauncher.model.Movie;
import com.example.blueberrylauncher.model.Series;
import com.example.fireplay.R;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** VodPlayer against the stand-in video sites: play, exit and resume, next episode, failing streams, its controls. */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
		MainActivity.videoDatabase = new VideoDatabase(RuntimeEnvironment.getApplication());
	}

	static String page(String site, String type, String id, int episode) {
		// For site youku, type tvb, id 2002 and episode 2, the path ends in /play/tvb/2002/2.html.
		return "http://" + site + ".video.example/play/" + type + "/" + id + "/" + episode + ".html";
	}

	static Movie movie(String id, String site) {
		Movie m = new Movie();
		m.videoId = id;
		m.title = "片" + id;
		m.poster = "http://vod.lanxu.example/blumedia/poster/mov/" + id + ".jpg";
		ArrayList tags = new ArrayList();
		// A null site leaves the source list empty, which the error-dialog test relies on.
		if (site != null)
			tags.add(new EpisodeItem(site, page(site, "mov", id, 1)));
		m.setSources(tags);
		return m;
	}

	static Series series(String id, int episodes, int episode) {
		Series s = new Series();
		s.SOURCE = "tvb";
		s.videoId = id;
		s.seriesTitle = "剧" + id;
		s.seriesCover = "http://vod.lanxu.example/blumedia/poster/tvb/" + id + ".jpg";
		ArrayList seasons = new ArrayList();
		// A series has a single source, given by name only; its episodes carry the page URLs.
		seasons.add("youku");
		s.setSources(seasons);
		s.items = new ArrayList();
		for (int i = 1; i <= episodes; i++)
			s.items.add(new EpisodeLink("" + i, "第" + i + "集", page("youku", "tvb", id, i)));
		s.episodeIndex = episode;
		return s;
	}

	static VodPlayer play(Serializable info) throws Exception {
		// setup runs create, start and resume; the 500 ms pass that follows lets the stream
		// prepare and start.
		VodPlayer p = Robolectric.buildActivity(VodPlayer.class, new Intent().putExtra("VODEXTRA", info)).setup().get();
		Device.pass(500);
		return p;
	}

	/** The URLs handed to the video view, in order. */
	static List<String> played() {
		List<String> urls = new ArrayList<>();
		// The tag must match the player's log tag character for character, or the list stays
		// empty.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("paly url = "))
			urls.add(item.msg);
		return urls;
	}

	static Dialog exitDialog(VodPlayer p) throws Exception {
		p.onBackPressed();
		Device.pass(100);
		// BACK shows the exit dialog instead of finishing, and that dialog is returned as the
		// latest one shown.
		return ShadowDialog.getLatestDialog();
	}

	static void key(VodPlayer p, int code) throws Exception {
		p.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		Device.pass(100);
	}

	@Test
	public void moviePlaysAndExitStoresProgressAndHistory() throws Exception {
		VodPlayer p = play(movie("1001", "iqiyi"));
		assertEquals("[http://iqiyi.video.example/stream/mov/1001/1-hd.mp4]", played().toString());
		assertTrue(p.isPlaying());
		// The streams here last 60000 ms.
		assertEquals(60000, p.getDuration());
		// Dialog 0 is the loading dialog.
		assertFalse("the loading dialog closes on prepare", ShadowDialog.getShownDialogs().get(0).isShowing());

		Device.pass(3000);
		exitDialog(p).findViewById(R.id.player_exist_exit_bt).performClick();
		assertTrue(p.isFinishing());
		// A movie's record uses key "0"; after 3000 ms of play, the stored time lies between 3000
		// and 5000, which allows for the time setup passed.
		int stored = MainActivity.videoDatabase.getPlayRecordTime("1001", "mov", "0");
		assertTrue("stored " + stored, stored >= 3000 && stored < 5000);
		ArrayList<Attribute> history = new ArrayList<>();
		MainActivity.videoDatabase.loadHistory(0, history);
		assertEquals(1, history.size());
		assertEquals("1001", history.get(0).getName());
		assertEquals("片1001", history.get(0).getDisplayValue().trim());

		VodPlayer again = play(movie("1001", "iqiyi"));
		// A new player for the same movie starts at or past the stored position.
		assertTrue("resumes from " + stored, again.getCurrentPosition() >= stored);
	}

	@Test
	public void seriesAdvancesToTheNextEpisodeOnCompletionAndStoresTheLastOnExit() throws Exception {
		VodPlayer p = play(series("2002", 2, 0));
		// 1500 ms after a seek near the end is enough for completion; the player then moves to
		// index 1 and plays episode 2's stream.
		p.seekTo(19000);
		Device.pass(1500);
		assertEquals(1, p.seriesInfo.episodeIndex);
		assertTrue(p.isPlaying());
		assertTrue(played().get(1).endsWith("/tvb/2002/2-hd.mp4"));

		Device.pass(5000);
		exitDialog(p).findViewById(R.id.player_exist_exit_bt).performClick();
		// On exit, last episode index 1 is stored, and its position under key "1".
		assertEquals(1, MainActivity.videoDatabase.getLastEpisode("2002", "tvb"));
		assertTrue(MainActivity.videoDatabase.getPlayRecordTime("2002", "tvb", "1") >= 5000);
	}

	@Test
	public void movieEndClosesThePlayer() throws Exception {
		VodPlayer p = play(movie("1002", "youku"));
		// When a movie completes, the player finishes instead of waiting.
		p.seekTo(59000);
		Device.pass(1500);
		assertTrue(p.isFinishing());
	}

	@Test
	public void failingStreamTriesTheLdStreamOnceThenToastsAndCloses() throws Exception {
		// This source's stream fails; the player tries the -ld stream once after the -hd one, then
		// shows a toast and finishes.
		VodPlayer p = play(movie("1011", "cntv"));
		Device.pass(500);
		List<String> urls = played();
		assertEquals(2, urls.size());
		assertTrue(urls.get(1).endsWith("/mov/1011/1-ld.mp4"));
		TextView message = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
		assertEquals("本站点暂不能播放, 请选择其他站点 ... ", message.getText().toString());
		assertTrue(p.isFinishing());
	}

	@Test
	public void noSourcesShowTheErrorDialogWhoseConfirmCloses() throws Exception {
		// A series with no episodes and no sources, and a movie with no site, both end in the
		// error dialog.
		Series series = series("2002", 0, 0);
		series.setSources(new ArrayList());
		for (Serializable info : new Serializable[] {movie("1001", null), series}) {
			VodPlayer p = play(info);
			assertTrue(p.errorDialog.isShowing());
			assertEquals("异常信息", shadowOf(p.errorDialog).getTitle().toString());
			p.errorDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Device.pass(100);
			assertTrue(p.isFinishing());
		}
	}

	@Test
	public void exitDialogShowsNextOnlyBeforeASeriesLastEpisode() throws Exception {
		// Next is hidden for a movie and for index 2 of a 3-episode series, its last.
		assertEquals(View.GONE, exitDialog(play(movie("1001", "iqiyi"))).findViewById(R.id.player_exist_next_bt).getVisibility());
		assertEquals(View.GONE, exitDialog(play(series("2002", 3, 2))).findViewById(R.id.player_exist_next_bt).getVisibility());

		VodPlayer p = play(series("2002", 3, 1));
		Dialog dialog = exitDialog(p);
		View next = dialog.findViewById(R.id.player_exist_next_bt);
		assertEquals(View.VISIBLE, next.getVisibility());
		// Next moves from index 1 to 2 and plays episode 3's stream.
		next.performClick();
		Device.pass(500);
		assertEquals(2, p.seriesInfo.episodeIndex);
		assertTrue(played().get(played().size() - 1).endsWith("/tvb/2002/3-hd.mp4"));

		// The dialog's play button leaves playback running.
		exitDialog(p).findViewById(R.id.player_exist_play_bt).performClick();
		assertTrue(p.isPlaying());
	}

	@Test
	public void seekAndToggleWhileLoadingWaitForThePrepare() throws Exception {
		VodPlayer p = play(movie("1001", "iqiyi"));
		// Setting the URI again puts the player back into loading, so the calls below arrive
		// before prepare.
		p.videoView.setVideoUri(Uri.parse("http://iqiyi.video.example/stream/mov/1001/1-hd.mp4"));
		MediaPlayer mp = ReflectionHelpers.getField(p.videoView, "mediaPlayer");
		// as on a device: a call the player's state does not allow puts it in error
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// Under EMULATE, seekTo or start during PREPARING would put the MediaPlayer in error;
		// since the state stays PREPARING and playback starts after the pass, both calls were held
		// until prepared.
		p.seekTo(5000);
		p.togglePlayPause();
		assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(mp).getState());
		Device.pass(500);
		assertTrue(mp.isPlaying());
	}

	@Test
	public void bufferingEndShowsTheProgressBar() throws Exception {
		VodPlayer p = play(movie("1001", "iqiyi"));
		MediaPlayer mp = ReflectionHelpers.getField(p.videoView, "mediaPlayer");
		// A 500 ms buffer underrun at offset 2000; seeking to 1000 reaches it within the 2000 ms
		// pass.
		shadowOf(mp).getMediaInfo().scheduleBufferUnderrunAtOffset(2000, 500);
		p.seekTo(1000);
		Device.pass(2000);
		View bar = ReflectionHelpers.getField(p.videoView, "progressBar");
		assertTrue(bar.isAttachedToWindow());
	}

	@Test
	public void controlPopupKeysSeekToggleScaleAndDefinition() throws Exception {
		VodPlayer p = play(movie("1001", "iqiyi"));
		View popup = p.vodControl.getContentView();
		SeekBar seek = (SeekBar) popup.findViewById(R.id.seekbar);

		key(p, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertTrue(p.vodControl.isShowing());
		assertTrue(seek.isFocused());
		// RIGHT opens the popup with the seek bar focused; textview3 shows the 60000 ms length as
		// 01:00 and textview1 shows the current time.
		assertEquals("01:00", ((TextView) popup.findViewById(R.id.textview3)).getText().toString());
		assertTrue(((TextView) popup.findViewById(R.id.textview1)).getText().toString().matches("00:0\\d"));
		seek.setProgress(50);
		// The seek happens on the key-up, not on setProgress; progress 50 lands at no less than
		// 30000 ms, half of 60000.
		seek.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
		Device.pass(100);
		assertTrue("seeks to the bar", p.getCurrentPosition() >= 30000);

		key(p, KeyEvent.KEYCODE_DPAD_CENTER);
		View toggle = popup.findViewById(R.id.p_btn_play_pause);
		// CENTER moves focus to the play/pause button, and each click flips playback.
		assertTrue(toggle.isFocused());
		toggle.performClick();
		assertFalse(p.isPlaying());
		toggle.performClick();
		assertTrue(p.isPlaying());

		View scale = popup.findViewById(R.id.p_btn_scale);
		// Each click alternates the view width between 960 and 1280.
		scale.performClick();
		assertEquals(960, p.videoView.getLayoutParams().width);
		scale.performClick();
		assertEquals(1280, p.videoView.getLayoutParams().width);

		popup.findViewById(R.id.p_btn_definition).performClick();
		View panel = popup.findViewById(R.id.p_definition_selected_lay);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// p_btn_icon_liuchang switches to the -ld stream and closes the popup.
		popup.findViewById(R.id.p_btn_icon_liuchang).performClick();
		Device.pass(300);
		assertFalse(p.vodControl.isShowing());
		assertTrue(played().get(played().size() - 1).endsWith("/mov/1001/1-ld.mp4"));
		assertTrue(p.isPlaying());

		key(p, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(p.vodControl.isShowing());
		// LEFT reopens the popup; after 10100 ms with no keys it hides.
		Device.pass(10100);
		assertFalse("hides after 10 s", p.vodControl.isShowing());
	}
}
