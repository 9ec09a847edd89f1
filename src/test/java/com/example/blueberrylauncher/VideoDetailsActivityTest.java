/*
 * Opens VideoDetailsActivity with an "id,type" string in the VIDEODEAIL extra, then checks the
 * texts, source tabs, recommendations and favourite button, and clicks through to playback. open
 * lets time pass until one of three outcomes appears: the play button is visible, the activity is
 * finishing, or a 提示 dialog is showing. played asserts that the next started intent targets
 * VodPlayer and returns its VODEXTRA, which the tests cast to Movie or Series according to the
 * type. Tab indexes clicked here carry through into the play info as source indexes.
 */
package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.blueberrylauncher.database.VideoDatabase;
import com.example.blueberrylauncher.model.Attribute;
import com.example.blueberrylauncher.model.EpisodeItem;
import com.example.blueberrylauncher.model.EpisodeLink;
import com.example.blueberrylauncher.model.Movie;
import com.example.blueberrylauncher.model.Series;
import com.example.blueberrylauncher.parser.MediaInfoParser;
import com.example.fireplay.R;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The details screen of each type, its favourite toggle, and the play info it hands VodPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
		// What MainActivity.onCreate sets up for every screen.
		MainActivity.mediaInfoParser = new MediaInfoParser(RuntimeEnvironment.getApplication());
		MainActivity.videoDatabase = new VideoDatabase(RuntimeEnvironment.getApplication());
	}

	static VideoDetailsActivity open(String extra) throws Exception {
		VideoDetailsActivity a = Robolectric.buildActivity(VideoDetailsActivity.class,
				new Intent().putExtra("VIDEODEAIL", extra)).setup().get();
		// The three conditions cover a loaded title, a screen that closes itself, and the failure
		// dialog; the 200 ms that follow let the remaining setup settle.
		Device.within(5000, () -> a.playButton.getVisibility() == View.VISIBLE || a.isFinishing()
				|| Device.dialog("提示") != null);
		Device.pass(200);
		return a;
	}

	static String tabs(VideoDetailsActivity a) {
		StringBuilder s = new StringBuilder();
		// Labels are collected in child order, so a getChildAt index in a test matches a position
		// in this string.
		for (int i = 0; i < a.tabGroup.getChildCount(); i++)
			s.append(((RadioButton) a.tabGroup.getChildAt(i)).getText()).append(' ');
		return s.toString().trim();
	}

	static java.io.Serializable played(VideoDetailsActivity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VodPlayer.class.getName(), next.getComponent().getClassName());
		// The extra holds the whole play info object, not just an id.
		return next.getSerializableExtra("VODEXTRA");
	}

	@Test
	public void movieShowsItsDetailsAndPlaysTheChosenSource() throws Exception {
		VideoDetailsActivity a = open("1001,mov");
		assertEquals("大漠孤烟", a.titleText.getText().toString());
		assertEquals("导演：陈远", a.directorText.getText().toString());
		assertEquals("演员：林峰 / 苏晴", a.actorText.getText().toString());
		assertEquals("边关小镇的镖师护送一封密信穿越大漠。", a.summaryText.getText().toString());
		assertEquals("iqiyi sohu youku", tabs(a));
		// listAdapter backs the recommendation grid; its seven entries are named by title id.
		assertEquals(7, a.listAdapter.getCount());
		assertTrue(a.playButton.isFocused());
		// For a movie, the favourite layout stays hidden and the play button holds focus.
		assertEquals(View.GONE, a.favoriteLayout.getVisibility());

		// Child 2 is the third tab, and that index travels on as the Movie's source index.
		a.tabGroup.getChildAt(2).performClick();
		a.playButton.performClick();
		Movie movie = (Movie) played(a);
		assertEquals("1001", movie.videoId);
		assertEquals("大漠孤烟", movie.title);
		assertEquals(2, movie.getSourceIndex());
		assertEquals("youku", ((EpisodeItem) movie.getSources().get(2)).getName());
		assertEquals("http://youku.video.example/play/mov/1001/1.html", ((EpisodeItem) movie.getSources().get(2)).getValue());
	}

	@Test
	public void recommendationOpensThatTitleAndClosesThisOne() throws Exception {
		VideoDetailsActivity a = open("1001,mov");
		// The recommendation's name is its id; clicking it opens that id with the current type
		// appended after a comma.
		String id = ((Attribute) a.listAdapter.getItem(1)).getName();
		AdapterView grid = (AdapterView) a.findViewById(R.id.details_recommend_grid);
		grid.performItemClick(null, 1, 1);
		assertEquals(id + ",mov", shadowOf(a).getNextStartedActivity().getStringExtra("VIDEODEAIL"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void favouriteToggles() throws Exception {
		VideoDetailsActivity a = open("1002,mov");
		// The button's text shows the state: 收藏 means not stored and 取消 means stored.
		assertEquals("收藏", a.favoriteButton.getText().toString());
		a.favoriteButton.performClick();
		assertEquals("新增收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("取消", a.favoriteButton.getText().toString());
		ArrayList<Attribute> saved = new ArrayList<Attribute>();
		// loadFavorites fills the list and returns the count; the stored row keeps the id as its
		// name and the type as its label.
		assertEquals(1, MainActivity.videoDatabase.loadFavorites(0, saved));
		assertEquals("1002", saved.get(0).getName());
		assertEquals("mov", saved.get(0).label);
		assertEquals("东港夜雨", saved.get(0).getDisplayValue().trim());

		a.favoriteButton.performClick();
		assertEquals("取消收藏成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MainActivity.videoDatabase.loadFavorites(0, saved));
		assertEquals(View.VISIBLE, a.favoriteButton.getVisibility());
		// A baiduyun entry still gets a play button but hides the favourite button.
		VideoDetailsActivity drive = open("1002,baiduyun");
		assertEquals(View.VISIBLE, drive.playButton.getVisibility());
		assertFalse(drive.favoriteButton.getVisibility() == View.VISIBLE);
	}

	@Test
	public void seriesEpisodeButtonPlaysThatEpisodeOfTheChosenSource() throws Exception {
		VideoDetailsActivity a = open("2001,tvb");
		assertEquals("大江儿女", a.titleText.getText().toString());
		assertEquals("iqiyi sohu youku", tabs(a));
		// The toggle text reveals the show and episode layouts for a series.
		a.toggleText.performClick();
		assertEquals(View.VISIBLE, a.showLayout.getVisibility());
		assertEquals(View.VISIBLE, a.episodeLayout.getVisibility());
		AdapterView ranges = (AdapterView) a.findViewById(R.id.details_episode_tabs);
		assertEquals(4, ranges.getAdapter().getCount());

		a.tabGroup.getChildAt(1).performClick(); // sohu, the catalogue's third site: 36 episodes
		// Switching source keeps 4 range tabs, while the play info now lists 36 episodes.
		assertEquals(4, ranges.getAdapter().getCount());
		assertEquals(36, a.episode.getPlayInfo().items.size());
		// Range tab 1 turns the pager to page 1, where the button tagged 12 reads 13: tags are
		// zero-based indexes and labels are one-based.
		ranges.performItemClick(null, 1, 1);
		ViewPager pager = (ViewPager) a.findViewById(R.id.details_episode_pager);
		assertEquals(1, pager.getCurrentItem());
		Device.pass(100);
		View button = pager.findViewWithTag(Integer.valueOf(12));
		assertEquals("13", ((TextView) button).getText().toString());
		button.performClick();
		Series series = (Series) played(a);
		assertEquals("2001", series.videoId);
		assertEquals("大江儿女", series.seriesTitle);
		assertEquals("tvb", series.SOURCE);
		// The Series carries source index 1 and episode index 12, and item 12 is episode 13's page
		// on that source.
		assertEquals(1, series.sourceIndex);
		assertEquals("sohu", series.getSources().get(series.sourceIndex));
		assertEquals(12, series.episodeIndex);
		assertEquals("http://sohu.video.example/play/tvb/2001/13.html", ((EpisodeLink) series.items.get(12)).value);
		// Playing an episode also finishes the details screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void playButtonResumesTheSavedEpisode() throws Exception {
		// Index 5 is saved as a string; the button then reads 续播, and play resumes at index 5
		// without an episode being picked.
		MainActivity.videoDatabase.saveLastEpisode("2002", "tvb", "5");
		VideoDetailsActivity a = open("2002,tvb");
		assertEquals("续播", a.playButton.getText().toString());
		a.playButton.performClick();
		assertEquals(5, ((Series) played(a)).episodeIndex);
	}

	@Test
	public void showRowAndComicSourcesPickTheirEpisodes() throws Exception {
		VideoDetailsActivity show = open("3001,show");
		show.toggleText.performClick();
		assertEquals(View.VISIBLE, show.tvbLayout.getVisibility());
		((AdapterView) show.findViewById(R.id.details_source_tabs)).performItemClick(null, 2, 2);
		AdapterView rows = (AdapterView) show.findViewById(R.id.details_show_list);
		assertEquals("第21期", ((EpisodeLink) rows.getAdapter().getItem(0)).title);
		// Row 3 gives episode index 23, so here a row r maps to index 20 + r.
		rows.performItemClick(null, 3, 3);
		Series series = (Series) played(show);
		assertEquals("show", series.SOURCE);
		assertEquals(23, series.episodeIndex);

		VideoDetailsActivity comic = open("4001,comic");
		assertEquals("iqiyi sohu youku", tabs(comic));
		// The comic opens on the first tab with 13 episodes; clicking tab 2 switches to 11.
		assertEquals(13, comic.episode.getPlayInfo().items.size());
		comic.tabGroup.getChildAt(2).performClick(); // youku, the catalogue's second site: 11 episodes
		assertEquals(11, comic.episode.getPlayInfo().items.size());
		assertEquals("http://youku.video.example/play/comic/4001/1.html",
				((EpisodeLink) comic.episode.getPlayInfo().items.get(0)).value);
	}

	@Test
	public void unknownTitleTellsTheUserAndConfirmCloses() throws Exception {
		// 9999 has no title in the data, so open returns once the 提示 dialog shows.
		VideoDetailsActivity a = open("9999,mov");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("获取影片信息失败，请稍后重试！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button finishes the activity after a short pass.
		Device.pass(100);
		assertTrue(a.isFinishing());
	}
}
