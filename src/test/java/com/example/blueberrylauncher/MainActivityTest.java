/*
 * Runs MainActivity under Robolectric to check the main screen: the eight category tiles' titles
 * and D-pad targets, the cloud page's hot posters against the server's movie list, the pager
 * following the focused tab, the START_FORMAT start, poster loading after the main screen is gone,
 * the disclaimer's once-per-install rule and the no-network warning. start is the common entry: it
 * builds the activity and waits for mainView.initialized before any view is read. text and
 * disclaimers read a view's text and count the disclaimers still showing.
 */
package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorsavo.common.AppConfig;
import com.example.blueberrylauncher.database.VideoDatabase;
import com.example.fireplay.R;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The main screen: both pages of the pager, the tiles' focus rules, the disclaimer and the network check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
	}

	/** Starts MainActivity and waits until MainLayout has built its pages. */
	static MainActivity start() throws Exception {
		// setup() takes the activity to resumed, but its pages are built later, so start waits up
		// to 15 s for initialized and 300 ms more before tests read views.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.within(15000, () -> activity.mainView.initialized);
		Device.pass(300);
		return activity;
	}

	static String text(View root, int id) {
		// The id has to name a TextView under root, or the cast fails.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTheCategoriesAndTheCloudPage() throws Exception {
		MainActivity activity = start();
		View page = activity.getWindow().getDecorView();
		int[] titles = {R.id.video_type_tv_text, R.id.video_type_film_text, R.id.video_type_arts_text,
				R.id.video_type_cartoon_text, R.id.video_type_education_text, R.id.video_type_jilu_text,
				R.id.video_type_shoucang_text, R.id.video_type_history_text};
		String[] expected = {"电视剧", "电影", "综艺", "动漫", "资讯", "搜索", "收藏", "观看历史"};
		for (int i = 0; i < titles.length; i++)
			assertEquals(expected[i], text(page, titles[i]));
		// The TV tile holds focus at start, and the reflection image is visible.
		assertTrue(page.findViewById(R.id.video_type_tv_fl).isFocused());
		assertTrue(page.findViewById(R.id.video_type_reflected_img).getVisibility() == View.VISIBLE);

		// The cloud page's six hot posters carry the first six titles of the server's movie list.
		List<String> served = new ArrayList<String>();
		// The expected titles come straight from the server's first movie page, built with
		// AppConfig.getServerUrl; the regex collects every title string in order, and the first
		// six must match the six hot tiles.
		try (InputStream in = new URL(AppConfig.getServerUrl("blumedia/video_list.php?video=mov&pn=1")).openStream()) {
			Matcher m = Pattern.compile("\"title\":\"([^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			while (m.find())
				served.add(m.group(1));
		}
		int[] hot = {R.id.latest_recommend_5_text, R.id.latest_recommend_6_text, R.id.latest_recommend_7_text,
				R.id.latest_recommend_8_text, R.id.latest_recommend_90_text, R.id.latest_recommend_10_text};
		for (int i = 0; i < hot.length; i++)
			assertEquals(served.get(i), text(page, hot[i]));

		// Focusing the 百度云 tab turns the pager to the cloud page.
		activity.findViewById(R.id.baiduyun).requestFocus();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_layout_pager)).getCurrentItem());
		assertEquals(R.id.baiduyun, ((RadioGroup) activity.findViewById(R.id.title_group)).getCheckedRadioButtonId());
	}

	@Test
	public void focusMovesAlongTheGridAndOnlyTheFocusedTileIsLit() throws Exception {
		MainActivity activity = start();
		View tv = activity.findViewById(R.id.video_type_tv_fl);
		// Targets before any move: right goes to cartoon, down to film and up to video_type.
		assertEquals(R.id.video_type_cartoon_fl, tv.focusSearch(View.FOCUS_RIGHT).getId());
		assertEquals(R.id.video_type_film_fl, tv.focusSearch(View.FOCUS_DOWN).getId());
		assertEquals(R.id.video_type, tv.focusSearch(View.FOCUS_UP).getId());

		// Each tile sets its own targets when it gains focus.
		int[][] moves = {
				{R.id.video_type_film_fl, View.FOCUS_RIGHT, R.id.video_type_arts_fl},
				{R.id.video_type_arts_fl, View.FOCUS_UP, R.id.video_type_tv_fl},
				{R.id.video_type_cartoon_fl, View.FOCUS_RIGHT, R.id.video_type_education_fl},
				{R.id.video_type_education_fl, View.FOCUS_DOWN, R.id.video_type_jilu_fl},
				{R.id.video_type_jilu_fl, View.FOCUS_LEFT, R.id.video_type_cartoon_fl},
				{R.id.video_type_shoucang_fl, View.FOCUS_DOWN, R.id.video_type_history_fl},
				{R.id.video_type_history_fl, View.FOCUS_LEFT, R.id.video_type_jilu_fl}};
		// Each row holds a tile, a direction and the expected next tile; a tile sets its targets
		// when it gains focus, so the search runs after requestFocus.
		for (int[] move : moves) {
			View from = activity.findViewById(move[0]);
			assertTrue(from.requestFocus());
			assertEquals(move[2], from.focusSearch(move[1]).getId());
			// The focused tile is lit with a fully opaque background (alpha 255) and animates;
			// tiles that lose focus drop back to alpha 0.
			assertEquals(255, from.getBackground().getAlpha());
			assertTrue(from.getAnimation() != null);
		}
		// the tiles left behind are dark again
		assertEquals(0, tv.getBackground().getAlpha());
		assertEquals(0, activity.findViewById(R.id.video_type_film_fl).getBackground().getAlpha());
	}

	@Test
	public void startFormatWithoutATypeOpensTheMovies() throws Exception {
		// START_FORMAT with no VIDEOTYPE extra makes MainActivity open TypeDetailsActivity for mov
		// during setup.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("START_FORMAT", "true")).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TypeDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("mov", next.getStringExtra("VIDEOTYPE"));
	}

	@Test
	public void postersStillLoadAfterTheMainScreenCloses() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		Device.within(15000, () -> main.get().mainView.initialized);
		// A list opened while the main screen lives; the main activity is then destroyed and the
		// static videoDatabase replaced, so the second list has to load its posters without it.
		TypeDetailsActivityTest.open("mov").finish();
		main.pause().stop().destroy();
		MainActivity.videoDatabase = new VideoDatabase(RuntimeEnvironment.getApplication());
		TypeDetailsActivity list = TypeDetailsActivityTest.open("mov");
		ImageView poster = (ImageView) list.findViewById(R.id.type_details_grid).findViewById(R.id.video_poster);
		// A poster counts as loaded once its drawable is no longer default_film_img; up to 3 s is
		// given.
		assertTrue(Device.within(3000, () -> shadowOf(poster.getDrawable()).getCreatedFromResId() != R.drawable.default_film_img));
	}

	static int disclaimers() {
		int shown = 0;
		// getShownDialogs also holds dismissed dialogs, so only those still showing are counted.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof DisclaimerDialog && dialog.isShowing())
				shown++;
		return shown;
	}

	@Test
	public void disclaimerShowsOnceAnInstallAndAgainOnMenu() throws Exception {
		start();
		// The first start of an install shows one disclaimer, and ok_return closes it.
		assertEquals(1, disclaimers());
		Dialog dialog = null;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (shown instanceof DisclaimerDialog)
				dialog = shown;
		dialog.findViewById(R.id.ok_return).performClick();
		assertEquals(0, disclaimers());

		// a later start of the same install does not show it
		MainActivity again = start();
		assertEquals(0, disclaimers());
		again.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(1, disclaimers());
	}

	@Test
	public void withoutNetworkTheStartWarns() throws Exception {
		start();
		// With the network up, no 网络检测 dialog appears.
		assertEquals(null, Device.dialog("网络检测"));

		// Cutting the network before the second start makes it warn with that message and a 确定
		// button, while the tiles are still built.
		Device.network(false);
		MainActivity activity = start();
		AlertDialog warning = Device.dialog("网络检测");
		assertTrue(warning != null);
		assertEquals("网络未连接，请检查网络设置后重试。",
				((TextView) warning.findViewById(android.R.id.message)).getText().toString());
		assertEquals("确定", warning.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// the screen is still built behind it
		assertEquals("电视剧", text(activity.getWindow().getDecorView(), R.id.video_type_tv_text));
	}
}
