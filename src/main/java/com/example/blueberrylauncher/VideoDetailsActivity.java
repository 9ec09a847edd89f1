/*
 * onCreate parses the extra, finds the views, wires one listener object to each control and starts
 * the detail loader; the handler and loader fill the fields above. All episode paging reads the
 * episode field through currentEpisodes, in pages of ten, and each paging method resets pageIndex
 * to 0. Source tabs are rebuilt as RadioButtons in tabGroup each time they are bound. The toggle
 * methods switch between the detail, show and tvb layouts depending on the type.
 */
package com.example.blueberrylauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.blueberrylauncher.livesource.ArrowView;
import com.example.blueberrylauncher.model.EpisodeItem;
import com.example.blueberrylauncher.model.EpisodeLink;
import com.example.blueberrylauncher.model.Episode;
import com.example.blueberrylauncher.model.ItemBase;
import com.example.blueberrylauncher.model.VideoItem;
import com.example.blueberrylauncher.player.LoadingDialog;
import com.example.blueberrylauncher.ui.adapter.ArtsAdapter;
import com.example.blueberrylauncher.ui.adapter.RecommendAdapter;
import com.example.blueberrylauncher.ui.adapter.TextAdapter;
import com.example.blueberrylauncher.ui.adapter.ViewPagerAdapter;
import com.example.blueberrylauncher.ui.image.SourceIconMapper;
import com.example.fireplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title's details, started with the extra VIDEODEAIL = "id,type" (type mov, tvb, show, comic or
 * baiduyun). VideoDetailLoader fetches the detail off the UI thread while the loading dialog shows;
 * VideoDetailsHandler then fills the screen.
 */
public class VideoDetailsActivity extends Activity {

	String videoId;
	String videoType;
	/** The detail: videoItem for mov and baiduyun, episode for the other types. */
	ItemBase mediaInfo;
	VideoItem videoItem;
	Episode episode;
	/** The series' episodes as loaded, before a source is chosen (show and comic). */
	ArrayList allEpisodes;
	Bitmap posterBitmap;
	boolean resumable;
	boolean isFavorite;
	int selectedIndex;
	int pageIndex;
	final VideoDetailsHandler handler = new VideoDetailsHandler(this);
	LoadingDialog loadingDialog;
	RecommendAdapter listAdapter;

	ImageView posterImage;
	TextView titleText, directorText, actorText, summaryText, sumText, pictureText, toggleText;
	Button playButton, favoriteButton;
	View favoriteLayout, detailLayout, showLayout, tvbLayout, episodeLayout, sourceLayout, recommendLayout;
	RadioGroup tabGroup;
	ArrowView arrowView;
	private GridView recommendGrid, episodeTabs, sourceTabs;
	private ViewPager episodePager;
	private ArtsAdapter artsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_details);
		// String.valueOf turns a missing extra into "null", so split never sees null. "123,tvb"
		// gives id 123 and type tvb, while "123" alone gives type mov.
		String[] extra = String.valueOf(getIntent().getStringExtra("VIDEODEAIL")).split(",");
		videoId = extra[0];
		videoType = extra.length > 1 ? extra[1] : "mov";

		posterImage = (ImageView) findViewById(R.id.details_poster);
		titleText = (TextView) findViewById(R.id.details_title);
		directorText = (TextView) findViewById(R.id.details_director);
		actorText = (TextView) findViewById(R.id.details_actor);
		summaryText = (TextView) findViewById(R.id.details_summary);
		sumText = (TextView) findViewById(R.id.details_sum);
		pictureText = (TextView) findViewById(R.id.details_picture);
		toggleText = (TextView) findViewById(R.id.details_toggle);
		playButton = (Button) findViewById(R.id.details_play);
		favoriteButton = (Button) findViewById(R.id.details_favorite);
		favoriteLayout = findViewById(R.id.details_favorite_layout);
		detailLayout = findViewById(R.id.details_detail_layout);
		showLayout = findViewById(R.id.details_show_layout);
		tvbLayout = findViewById(R.id.details_tvb_layout);
		episodeLayout = findViewById(R.id.details_episode_layout);
		sourceLayout = findViewById(R.id.details_source_layout);
		recommendLayout = findViewById(R.id.details_recommend_layout);
		tabGroup = (RadioGroup) findViewById(R.id.details_tabs);
		arrowView = (ArrowView) findViewById(R.id.details_arrow);
		recommendGrid = (GridView) findViewById(R.id.details_recommend_grid);
		episodeTabs = (GridView) findViewById(R.id.details_episode_tabs);
		sourceTabs = (GridView) findViewById(R.id.details_source_tabs);
		episodePager = (ViewPager) findViewById(R.id.details_episode_pager);
		ListView showList = (ListView) findViewById(R.id.details_show_list);

		// Starts with no items; the same adapter goes to the source-tab listener, so the show list
		// and the source tabs work on one list.
		artsAdapter = new ArtsAdapter(this, null);
		showList.setAdapter(artsAdapter);
		showList.setOnItemClickListener(new ShowEpisodeClickListener(this));
		episodeTabs.setOnItemClickListener(new EpisodeTabClickListener(this, episodePager));
		sourceTabs.setOnItemClickListener(new EpisodeSourceClickListener(this, artsAdapter));
		recommendGrid.setOnItemClickListener(new RelatedVideoClickListener(this));
		playButton.setOnClickListener(new VideoDetailsPlayListener(this));
		favoriteButton.setOnClickListener(new FavoriteClickListener(this));
		toggleText.setOnClickListener(new VideoDetailsToggleListener(this));
		tabGroup.setOnCheckedChangeListener(new VideoDetailsTabListener(this));

		// Created before the loading message and the loader thread, and onDestroy cancels it
		// unconditionally.
		loadingDialog = new LoadingDialog(this);
		handler.sendMessage(handler.obtainMessage(12, "正在加载影片信息..."));
		new Thread(new VideoDetailLoader(this)).start();
	}

	@Override
	protected void onDestroy() {
		loadingDialog.cancelLoading();
		super.onDestroy();
	}

	void loadPoster(String posterUrl) {
		// Each call starts its own thread; nothing here cancels an earlier poster load.
		new Thread(new PosterLoadTask(this, posterUrl)).start();
	}

	/** A movie's sources: one tab a site, the one at index checked. */
	void bindCategoryTabs(List sources, int index) {
		// Reduces the EpisodeItem sources to their names and reuses the series binding, so a null
		// list binds no tabs.
		List<String> names = new ArrayList<String>();
		for (int i = 0; sources != null && i < sources.size(); i++)
			names.add(((EpisodeItem) sources.get(i)).getName());
		bindSeriesTabs(names, index);
	}

	/** A series' sources (site names): one tab a site, the one at index checked. */
	void bindSeriesTabs(List sources, int index) {
		// As a side effect, each bind refreshes allEpisodes from the current episode's play info.
		if (episode != null && episode.getPlayInfo() != null)
			allEpisodes = episode.getPlayInfo().items;
		tabGroup.removeAllViews();
		for (int i = 0; sources != null && i < sources.size(); i++) {
			String site = (String) sources.get(i);
			RadioButton tab = new RadioButton(this);
			// Generated ids keep the tabs unique within the group, which check needs; the
			// transparent button drawable hides the radio mark and leaves the site icon on the
			// left.
			tab.setId(View.generateViewId());
			tab.setButtonDrawable(android.R.color.transparent);
			tab.setCompoundDrawablesWithIntrinsicBounds(SourceIconMapper.getSourceIcon(site), 0, 0, 0);
			tab.setCompoundDrawablePadding(6);
			tab.setText(site);
			tab.setTextSize(20);
			tab.setTextColor(0xffffffff);
			tab.setFocusable(true);
			tab.setPadding(8, 4, 24, 4);
			tabGroup.addView(tab);
		}
		// An index at or beyond the tab count leaves no tab checked: with 3 sources, index 3
		// checks none.
		if (index < tabGroup.getChildCount())
			tabGroup.check(tabGroup.getChildAt(index).getId());
		handler.sendEmptyMessage(1);
	}

	/** A movie's recommendations. */
	void bindRecommendations(ArrayList recommendations) {
		listAdapter = new RecommendAdapter(this, recommendations, videoType);
		recommendGrid.setAdapter(listAdapter);
	}

	void selectQuality(String quality) {
		pictureText.setText("画质：" + quality);
	}

	/** The toggle for tvb and comic: the chosen source's episodes as pages of buttons. */
	void showEpisodeTabs() {
		showGroupedEpisodes();
		detailLayout.setVisibility(View.GONE);
		tvbLayout.setVisibility(View.GONE);
		showLayout.setVisibility(View.VISIBLE);
	}

	/** The toggle for the other types: a show's episode list of the chosen source. */
	void showSourceTabs() {
		// Does nothing for types other than show.
		if (!"show".equals(videoType))
			return;
		showEpisodeList();
		detailLayout.setVisibility(View.GONE);
		showLayout.setVisibility(View.GONE);
		tvbLayout.setVisibility(View.VISIBLE);
	}

	/** Pages of ten episode buttons (tag: the episode index) and their range tabs. */
	void showGroupedEpisodes() {
		List items = currentEpisodes();
		pageIndex = 0;
		ArrayList<View> pages = new ArrayList<View>();
		// 23 episodes give three pages, with buttons 1-10, 11-20 and 21-23 tagged 0 to 22, plus
		// range tabs "1-10", "11-20" and "21-23"; no episodes give no pages and no tabs.
		for (int page = 0; page * 10 < items.size(); page++) {
			LinearLayout row = new LinearLayout(this);
			for (int i = page * 10; i < items.size() && i < page * 10 + 10; i++) {
				Button button = new Button(this);
				button.setText(String.valueOf(i + 1));
				button.setTextSize(20);
				button.setTag(Integer.valueOf(i));
				button.setBackgroundResource(R.drawable.video_details_btn10_selector);
				button.setOnClickListener(new VodPlayButtonListener(this, button));
				row.addView(button, new LinearLayout.LayoutParams(80, 60));
			}
			pages.add(row);
		}
		episodePager.setAdapter(new ViewPagerAdapter(pages));
		episodeTabs.setAdapter(new TextAdapter(this, pageRanges(items.size())));
	}

	/** A show's episodes of the current page and their range tabs. */
	void showEpisodeList() {
		pageIndex = 0;
		// Always shows the first page again, whatever page was shown before.
		artsAdapter.setItems(getPageItems(this, pageIndex));
		sourceTabs.setAdapter(new TextAdapter(this, pageRanges(currentEpisodes().size())));
	}

	/** The ten episodes of one page. */
	static List getPageItems(VideoDetailsActivity activity, int page) {
		List items = activity.currentEpisodes();
		// from is clamped, so a page past the end gives an empty list instead of an exception:
		// with 23 items, page 2 gives items 20 to 22 and page 5 gives none. The copy keeps the
		// adapter off a subList view of the live list.
		int from = Math.min(page * 10, items.size());
		return new ArrayList(items.subList(from, Math.min(from + 10, items.size())));
	}

	/**
	 * The episodes of one source, as link (ids) and title lists: a comic's entries carry their
	 * site, a show's serve every source.
	 */
	void filterEpisodes(String type, String site, List all, List ids, List titles) {
		for (int i = 0; all != null && i < all.size(); i++) {
			EpisodeLink item = (EpisodeLink) all.get(i);
			// For show every entry is kept; for the other types the entry's title must equal site,
			// so site must not be null there. Each kept entry adds its value to ids and its title
			// to titles.
			if ("show".equals(type) || site.equals(item.title)) {
				ids.add(item.value);
				titles.add(item.title);
			}
		}
	}

	private List currentEpisodes() {
		// A null at any level gives a fresh empty list, so callers can take sizes and sublists
		// without checking for null.
		if (episode == null || episode.getPlayInfo() == null || episode.getPlayInfo().items == null)
			return new ArrayList();
		return episode.getPlayInfo().items;
	}

	private static List<String> pageRanges(int count) {
		List<String> ranges = new ArrayList<String>();
		// A count of 0 gives no ranges, and the last range ends at count: 23 gives "21-23".
		for (int i = 0; i < count; i += 10)
			ranges.add((i + 1) + "-" + Math.min(i + 10, count));
		return ranges;
	}

	void showConfirmDialog(String message) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new VideoDetailsConfirmListener(this))
				.setNegativeButton("取消", new VideoDetailsCancelListener(this)).show();
	}

	void onDialogConfirm() {
		// Confirming the dialog closes the whole details screen.
		finish();
	}
}
