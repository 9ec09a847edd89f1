/*
 * Opens TypeDetailsActivity for one type, passed in the VIDEOTYPE extra, and drives it with keys,
 * touches, list clicks and menu buttons, then checks the grid, the count line, the page line and
 * the request URL. setUp installs Device and fills MainActivity's static parser and database
 * before each test, and the favourites and history tests write rows straight into that database
 * before opening a screen. open waits for the first page to load; shows and listed turn the count
 * line plus every title into one comparable string. open is package-level static so NewsListTest
 * reuses it.
 */
package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.example.blueberrylauncher.database.DatabaseHelper;
import com.example.blueberrylauncher.database.VideoDatabase;
import com.example.blueberrylauncher.model.Attribute;
import com.example.blueberrylauncher.parser.MediaInfoParser;
import com.example.fireplay.R;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The category, favourites and history lists: paging, the menu's filters, orders and buttons. */
@RunWith(RobolectricTestRunner.class)
public class TypeDetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
		// What MainActivity.onCreate sets up for every screen.
		MainActivity.mediaInfoParser = new MediaInfoParser(RuntimeEnvironment.getApplication());
		MainActivity.videoDatabase = new VideoDatabase(RuntimeEnvironment.getApplication());
	}

	static TypeDetailsActivity open(String type) throws Exception {
		TypeDetailsActivity a = Robolectric.buildActivity(TypeDetailsActivity.class,
				new Intent().putExtra("VIDEOTYPE", type)).setup().get();
		// The list arrives later than setup returns; waiting for the page line to read page 1
		// means the first page is in place before any test reads the grid.
		Device.within(5000, () -> text(a, R.id.type_details_new).startsWith("当前第 1 页"));
		return a;
	}

	static String text(TypeDetailsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Lets time pass until the count line and the titles ("共 N 部,title,...;") start with expected.
	 */
	static void shows(TypeDetailsActivity a, String expected) throws Exception {
		Device.within(5000, () -> listed(a).startsWith(expected));
		String s = listed(a);
		// Asserting again after the wait puts the actual listing into the failure message when the
		// wait runs out.
		assertTrue(s, s.startsWith(expected));
	}

	static String listed(TypeDetailsActivity a) {
		StringBuilder s = new StringBuilder(text(a, R.id.type_details_sum));
		// Titles are trimmed because display values carry a leading space, as in " 笑傲长街".
		for (Object item : a.videoList.toArray())
			s.append(',').append(((Attribute) item).getDisplayValue().trim());
		// The closing ';' lets a test match a complete list exactly, while a prefix without it
		// matches only the first titles.
		return s.append(';').toString();
	}

	static void key(TypeDetailsActivity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	@Test
	public void moviesPageByDpadAndAFilterReloadsPageOne() throws Exception {
		TypeDetailsActivity a = open("mov");
		assertEquals("电影", text(a, R.id.type_details_type));
		assertEquals("当前第 1 页 / 共 2 页", text(a, R.id.type_details_new));
		assertEquals(10, a.videoList.size());
		// 15 movies at ten per screen gives 2 pages, which matches the page line.
		shows(a, "共 15 部,笑傲长街,星际归途,大漠孤烟,");
		GridView grid = (GridView) a.findViewById(R.id.type_details_grid);
		assertEquals(" 笑傲长街", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_name)).getText());
		assertEquals("评分6.9", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_banben)).getText());

		// From position 7, DOWN turns to page 2, which holds the remaining 5 of the 15; from
		// position 0, UP turns back.
		grid.setSelection(7);
		Device.pass(50);
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// The closing ';' proves that page 2 has exactly the five remaining titles.
		shows(a, "共 15 部,短跑冠军,战火黎明,地下乐园,开心一家,东方快线;");
		assertEquals("当前第 2 页 / 共 2 页", text(a, R.id.type_details_new));
		grid.setSelection(0);
		Device.pass(50);
		key(a, KeyEvent.KEYCODE_DPAD_UP);
		shows(a, "共 15 部,笑傲长街,");
		assertEquals("当前第 1 页 / 共 2 页", text(a, R.id.type_details_new));

		// 全部类型 → 喜剧 (xi_ju), then 全部地区 → 香港: each pick starts again at page 1 with that filter alone.
		a.pageNumber = 2;
		key(a, KeyEvent.KEYCODE_MENU);
		a.findViewById(R.id.type_details_menu_alltype).performClick();
		assertEquals(View.VISIBLE, a.typeListView.getVisibility());
		// Position 1 of the type list is 喜剧; once it is picked, the whole menu layout is gone.
		a.typeListView.performItemClick(null, 1, 1);
		assertEquals(View.GONE, a.findViewById(R.id.type_details_menulayout).getVisibility());
		shows(a, "共 3 部,笑傲长街,开心一家,东方快线;");
		// The 3 results fit on a single page.
		assertEquals("当前第 1 页 / 共 1 页", text(a, R.id.type_details_new));
		a.areaListView.performItemClick(null, 2, 2);
		shows(a, "共 3 部,笑傲长街,东港夜雨,东方快线;");
	}

	/** A swipe on the margin left of the grid, where no view takes the touch. */
	static void swipe(TypeDetailsActivity a, float fromY, float toY) {
		// Down, move and up 400 px apart at x = 20; an upward swipe (600 to 200) turns to the next
		// page and a downward one turns back.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, fromY, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 20, toY, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 20, toY, 0));
	}

	@Test
	public void swipesTurnPagesButNotPastTheLast() throws Exception {
		TypeDetailsActivity a = open("mov");
		swipe(a, 600, 200);
		shows(a, "共 15 部,短跑冠军,");
		// A second upward swipe on the last page leaves the page line at 2 of 2.
		swipe(a, 600, 200);
		assertEquals("当前第 2 页 / 共 2 页", text(a, R.id.type_details_new));
		swipe(a, 200, 600);
		shows(a, "共 15 部,笑傲长街,");
	}

	@Test
	public void aNewerDatabaseVersionStartsWithEmptyTables() throws Exception {
		MainActivity.videoDatabase.addFavorite(new Attribute("1001", "mov", "评分8.2", "大漠孤烟"));
		// Closing the app's own connection first lets DatabaseHelper open the same file again.
		MainActivity.videoDatabase.close();
		// Opening with version 2, newer than the file's version, makes SQLiteOpenHelper run the
		// upgrade, after which the favourites table is empty even though a row was just added.
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "mylikevid.db", null, 2).getWritableDatabase();
		assertEquals(0, DatabaseUtils.queryNumEntries(db, "shoucang_table"));
		db.close();
	}

	@Test
	public void favouritesAndHistoryPageAndFilterByType() throws Exception {
		VideoDatabase db = MainActivity.videoDatabase;
		// 12 movies plus 3 series make 15 favourites, which is two pages of ten.
		for (int i = 0; i < 12; i++)
			db.addFavorite(new Attribute(String.valueOf(1001 + i), "mov", "评分8.0", "电影" + i));
		for (int i = 0; i < 3; i++)
			db.addFavorite(new Attribute("200" + (i + 1), "tvb", "", "剧" + i));
		TypeDetailsActivity a = open("shoucang");
		assertEquals("收藏", text(a, R.id.type_details_type));
		assertEquals("当前第 1 页 / 共 2 页", text(a, R.id.type_details_new));
		assertEquals(10, a.videoList.size());
		// Position 2 of the type list keeps only the tvb rows, so exactly the three series remain.
		a.typeListView.performItemClick(null, 2, 2);
		shows(a, "共 3 部,剧0,剧1,剧2;");

		db.addHistory(new Attribute("1001", "mov", "评分8.2", "大漠孤烟"));
		db.addHistory(new Attribute("3001", "show", "", "达人秀场"));
		a = open("history");
		shows(a, "共 2 部,大漠孤烟,达人秀场;");
		// Position 3 keeps only the show entry.
		a.typeListView.performItemClick(null, 3, 3);
		shows(a, "共 1 部,达人秀场;");
		// In history the menu's second button is 清除历史: it empties the history and closes the screen.
		Button clear = (Button) a.findViewById(R.id.type_details_menu_playmost);
		assertEquals("清除历史", clear.getText().toString());
		clear.performClick();
		assertTrue(a.isFinishing());
		// loadHistory returns the number of rows it loaded, which is 0 after clearing.
		assertEquals(0, db.loadHistory(0, new ArrayList<Attribute>()));
	}

	@Test
	public void menuButtonsAndBack() throws Exception {
		TypeDetailsActivity a = open("tvb");
		GridView grid = (GridView) a.findViewById(R.id.type_details_grid);
		// Only movies show the label line.
		assertEquals("", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_banben)).getText());
		View menu = a.findViewById(R.id.type_details_menulayout);
		key(a, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, menu.getVisibility());

		// 软解/硬解 flips its label and the stored decoder choice.
		Button decoder = (Button) a.findViewById(R.id.type_details_menu_playmost);
		decoder.performClick();
		assertEquals("硬解", decoder.getText().toString());
		// Each preference read uses the opposite default, so it can pass only if the button really
		// stored the value.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("vlcdecoder", false));
		decoder.performClick();
		assertEquals("软解", decoder.getText().toString());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("vlcdecoder", true));

		// 热门/最新 → 最新 orders by date; the hot list closes with the menu.
		key(a, KeyEvent.KEYCODE_MENU);
		a.findViewById(R.id.type_details_menu_hotnew).performClick();
		// Position 1 of the hot list is 最新, so the 14 tvb titles come back ordered by date.
		a.hotListView.performItemClick(null, 1, 1);
		assertEquals(View.GONE, a.hotListView.getVisibility());
		shows(a, "共 14 部,奇幻之门,青春派对,都市情缘,");

		// BACK closes the menu first, then the screen.
		key(a, KeyEvent.KEYCODE_MENU);
		key(a, KeyEvent.KEYCODE_BACK);
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(a.isFinishing());
		key(a, KeyEvent.KEYCODE_BACK);
		assertTrue(a.isFinishing());
	}

	@Test
	public void filterUrls() throws Exception {
		TypeDetailsActivity a = open("comic");
		// Every URL asserted below starts with this base, for comic and page 1.
		String base = "http://vod.lanxu.example/blumedia/video_list.php?video=comic&pn=1";
		assertEquals(base + "&order=hot", a.currentUrl);
		a.typeListView.performItemClick(null, 2, 2);
		// The type parameter goes before order, while area and year go after it.
		assertEquals(base + "&type=re_xue&order=hot", a.currentUrl);
		shows(a, "共 2 部,刀剑少年,足球小将;");
		// The area is sent URL-encoded, its trailing space included; 全部 leaves it out.
		a.areaListView.performItemClick(null, 1, 1);
		// The final + is the encoded trailing space.
		assertEquals(base + "&order=hot&area=%E6%97%A5%E6%9C%AC+", a.currentUrl);
		shows(a, "共 7 部,");
		// Position 0 of the area list removes the area parameter; 13 titles show because picking
		// the area had already dropped the type filter.
		a.areaListView.performItemClick(null, 0, 0);
		assertEquals(base + "&order=hot", a.currentUrl);
		shows(a, "共 13 部,");
		// 2004年之前 sends 2003.
		a.yearListView.performItemClick(null, 11, 11);
		assertEquals(base + "&order=hot&year=2003", a.currentUrl);
		shows(a, "共 1 部,星辰战记;");
		a.hotListView.performItemClick(null, 1, 1);
		// The hot list's second entry changes the order from hot to pubtime and keeps the year
		// filter.
		assertEquals(base + "&order=pubtime&year=2003", a.currentUrl);
	}
}
