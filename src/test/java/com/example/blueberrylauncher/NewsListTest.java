/*
 * Drives TypeDetailsActivity for the news ("zixun") and crosstalk ("xiangshen") types through
 * TypeDetailsActivityTest.open, then checks the grid's items, switching category, paging by D-pad,
 * and what VodPlayer plays when an item is clicked. Each helper lets time pass after acting, so
 * that list loads and player preparation can finish before the assertions. assertPlaying reads the
 * video view's private MediaPlayer by reflection and compares its shadow's data source with the
 * expected stream.
 */
package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.GridView;

import com.example.blueberrylauncher.model.Attribute;
import com.example.fireplay.R;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The news (资讯) and crosstalk (相声) lists of the "common" type, and playing their items. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
	}

	/** Waits until the grid's first item reads first (name shown as " title[paragraph]"). */
	private static void waitForFirst(TypeDetailsActivity a, String first) throws Exception {
		// Checking only the size would also pass on the previous page, which has ten items too;
		// the first display value is what tells the new page apart.
		Device.within(5000, () -> a.videoList.size() == 10
				&& ((Attribute) a.videoList.get(0)).getDisplayValue().equals(first));
		assertEquals(10, a.videoList.size());
		// Repeating the check after the wait makes a timeout fail with the two values shown
		// instead of silently.
		assertEquals(first, ((Attribute) a.videoList.get(0)).getDisplayValue());
	}

	private static void key(TypeDetailsActivity a, int code) throws Exception {
		// Down then up, the pair a remote sends, followed by 50 ms so that any page load the key
		// starts can begin.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		Device.pass(50);
	}

	/** Clicks a grid item and starts the player it asks for. */
	private static VodPlayer play(TypeDetailsActivity a, int position) throws Exception {
		GridView grid = (GridView) a.findViewById(R.id.type_details_grid);
		// With no view passed, the click still reaches the grid's item listener by position; the
		// startActivity it calls is only recorded by the shadow.
		grid.performItemClick(null, position, position);
		Intent started = shadowOf(a).getNextStartedActivity();
		// The recorded intent builds the player, so the player gets exactly the extras the list
		// put in.
		VodPlayer player = Robolectric.buildActivity(VodPlayer.class, started).setup().get();
		Device.pass(500);
		return player;
	}

	private static void assertPlaying(VodPlayer player, String url) {
		MediaPlayer mp = ReflectionHelpers.getField(player.videoView, "mediaPlayer");
		assertEquals(DataSource.toDataSource(url), shadowOf(mp).getDataSource());
		assertTrue(player.isPlaying());
	}

	@Test
	public void newsListPerCategoryAndPage() throws Exception {
		TypeDetailsActivity a = TypeDetailsActivityTest.open("zixun");
		waitForFirst(a, " 全部新闻 1-01[快讯]");
		// The item's name holds its poster URL, while the display value holds the title.
		assertEquals("http://v.ifeng.com/pic/0-1-0.png", ((Attribute) a.videoList.get(0)).getName());
		assertEquals(11, a.typeListView.getAdapter().getCount());
		// Position 2 of the eleven categories switches the list from all news to international
		// news.
		a.typeListView.performItemClick(null, 2, 2);
		waitForFirst(a, " 国际新闻 1-01[快讯]");
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// Two DOWN presses move the first item from 1-01 to 1-11, ten items on.
		waitForFirst(a, " 国际新闻 1-11[快讯]");
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		key(a, KeyEvent.KEYCODE_DPAD_DOWN);
		// pageNumber is read before the wait, so it has already reached 4 when the keys are
		// handled, before the new items arrive.
		assertEquals(4, a.pageNumber);
		waitForFirst(a, " 国际新闻 2-01[快讯]");
	}

	@Test
	public void playsItemThenNext() throws Exception {
		TypeDetailsActivity a = TypeDetailsActivityTest.open("zixun");
		waitForFirst(a, " 全部新闻 1-01[快讯]");
		VodPlayer player = play(a, 9);
		// Position 9 is the tenth item, and its stream path carries index 9.
		assertPlaying(player, "http://v.ifeng.com/video/0-1-9/hd.mp4");
		// The 20 s stream ends: the first item of the next screen page follows.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(21));
		Device.pass(500);
		// Index 10 follows index 9 even though it lies beyond the ten items on screen.
		assertPlaying(player, "http://v.ifeng.com/video/0-1-10/hd.mp4");
	}

	@Test
	public void crosstalkResolvesFromVidAndTvId() throws Exception {
		TypeDetailsActivity a = TypeDetailsActivityTest.open("xiangshen");
		// Crosstalk titles have no bracketed label after them, unlike news titles.
		waitForFirst(a, " 郭德纲相声 1-01");
		assertPlaying(play(a, 3), "http://cache.video.qiyi.com/videos/1003/gdg1x3/hd.mp4");
	}
}
