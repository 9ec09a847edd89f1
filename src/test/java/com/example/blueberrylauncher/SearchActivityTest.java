package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.example.blueberrylauncher.model.MediaLink;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pinyin keyboard: typing by D-pad, the results list and opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	SearchActivity a;

	@Before
	public void setUp() throws Exception {
		Device.install();
		a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		Device.pass(100);
	}

	/** Each character: U D L R move, C is DPAD_CENTER; then the search may answer. */
	void keys(String moves) throws Exception {
		for (char c : moves.toCharArray()) {
			int code = c == 'U' ? KeyEvent.KEYCODE_DPAD_UP : c == 'D' ? KeyEvent.KEYCODE_DPAD_DOWN
					: c == 'L' ? KeyEvent.KEYCODE_DPAD_LEFT : c == 'R' ? KeyEvent.KEYCODE_DPAD_RIGHT
					: KeyEvent.KEYCODE_DPAD_CENTER;
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		Device.pass(500);
	}

	String results() {
		StringBuilder s = new StringBuilder();
		for (Object r : a.results)
			s.append(((MediaLink) r).title).append('(').append(((MediaLink) r).year).append(") ");
		return s.toString().trim();
	}

	@Test
	public void typedInitialsListTitlesAndARowOpensItsDetails() throws Exception {
		keys("RRRC");
		assertEquals("d", a.query);
		assertEquals(12, a.results.size());
		keys("DLC");
		assertEquals("dj", a.query);
		assertEquals("刀剑少年(2013) 大江儿女(2012) 东京物语(2009)", results());
		// DEL (four rows down from j), then from the row's last key into the results.
		keys("DDDDC");
		assertEquals("d", a.query);
		keys("UUUUURRRRR");
		assertEquals(40, a.getCursor());
		// DOWN past the seventh row scrolls; the last title has no known year.
		keys("DDDDDDDDDDD");
		assertEquals("东方快线(0)", results().substring(results().lastIndexOf(' ') + 1));
		assertEquals(46, a.getCursor());
		keys("C");
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1015,mov", next.getStringExtra("VIDEODEAIL"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void keyboardEditsTheQuery() throws Exception {
		// 9 then CLR (last row), then z z: no title starts with zz.
		keys("DDDDDC");
		assertEquals("9", a.query);
		keys("RRRC");
		assertEquals("", a.query);
		keys("UURC");
		assertEquals("z", a.query);
		assertEquals("侦探小队 足球小将 综艺大观 战火黎明 职场面试", results().replaceAll("\\(\\d+\\)", ""));
		keys("C");
		assertEquals(0, a.results.size());
		// The sixteenth letter is cut again with a toast.
		keys("CCCCCCCCCCCCC");
		assertEquals(15, a.query.length());
		keys("C");
		assertEquals("zzzzzzzzzzzzzzz", a.query);
		assertEquals("请按拼音首字母搜索  (长度限制为15)", ShadowToast.getTextOfLatestToast());
	}
}
