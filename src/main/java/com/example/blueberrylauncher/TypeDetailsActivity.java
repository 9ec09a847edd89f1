/*
 * Shows a paged grid of videos for the category named in the launch intent, with a hidden menu of
 * filter lists (type, area, year, sort) and page changes by D-pad keys or vertical swipes. The
 * filter and page fields feed pageUrl(), and every page or filter change rebuilds currentUrl
 * before calling loadData(), which starts a PageCountThread bound to this activity. Filter labels
 * are filled by loadListInBackground() and bound through a TypeAdapterBinder posted to the
 * handler, while updateViews() pushes videoList and the counts into the grid and header texts.
 * onCreate must run initFromIntent and initAnimations before findViews, because the adapter, the
 * history menu label and the grid's layout animation read videoType and slideInAnimation.
 */
package com.example.blueberrylauncher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavo.common.AppConfig;
import com.dorsavo.common.Logger;
import com.dorsavo.common.resolver.IfengSource;
import com.dorsavo.common.resolver.IqiyiSource;
import com.dorsavo.common.ui.App;
import com.example.blueberrylauncher.news.CategoryFilters;
import com.example.blueberrylauncher.news.NewsListModel;
import com.example.blueberrylauncher.ui.anim.ScaleAnimationFactory;
import com.example.blueberrylauncher.ui.adapter.VideoAdapter;
import com.example.fireplay.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Implementing the three listener interfaces routes the menu buttons and all four filter lists to
 * this instance's onClick, onKey and onItemClick; the grid instead gets its own click and
 * selection listener objects.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TypeDetailsActivity extends Activity implements OnClickListener,
		OnKeyListener, OnItemClickListener {
	private Button allAreaButton;
	private Button allTypeButton;
	ListView areaListView;
	private View menuLayout;
	private int screenHeight;
	private int screenWidth;
	private Button playMostButton;
	private Button hotNewButton;
	ListView hotListView;
	private TextView pageText;
	private Button screenTimeButton;
	private Button toSearchButton;
	ListView typeListView;
	private TextView typeText;
	private GridView gridView;
	private TextView sumText;
	// adapter
	private VideoAdapter gridAdapter;

	ArrayList pageItems = new ArrayList();

	// url params
	String videoType = "mov";// type
	/**
	 * The value "all" makes pageUrl() leave out the &type parameter when menuMode is 1.
	 */
	String typeFilter = "all";// category
	private String sortOrder = "hot";
	/**
	 * One-based page index; navigation decrements only while it is above 1 and increments only
	 * while it is below totalPages, and any filter pick resets it to 1.
	 */
	int pageNumber = 1;
	/**
	 * The default literal makes pageUrl() leave out &area; after a pick from the area list it
	 * holds the UTF-8 URL-encoded region name.
	 */
	private String areaFilter = "全部";
	/**
	 * The default literal makes pageUrl() leave out &year when menuMode is 3.
	 */
	private String yearFilter = "全部";

	private String title;

	// result model
	int totalCount = 0;
	/**
	 * Read as the upper bound for every next-page move and shown in the page text.
	 */
	int totalPages;
	/**
	 * The four label lists are replaced with new empty lists on each loadListInBackground() call
	 * before being filled.
	 */
	ArrayList typeLabels;
	ArrayList yearLabels;
	ArrayList sortLabels;
	ArrayList areaLabels;
	ArrayList videoList = new ArrayList();

	// layout model
	private int menuMode = 1;
	private WindowManager windowManager = null;
	/**
	 * Built with this activity; loadListInBackground() posts the adapter binder through it.
	 */
	Handler handler = new TypeDetailsHandler(this);
	/**
	 * Static, so every instance shares one model; each onCreate replaces it with a new one before
	 * initFromIntent sets its source.
	 */
	public static NewsListModel news;

	/**
	 * Rebuilt from pageUrl() before every loadData() call, so it always matches the current page
	 * and filters.
	 */
	String currentUrl;
	
	private TextView filterTypeText;

	private TextView sortText;
	// touch x,y
	private float downX = -1;
	private float downY = -1;
	private float moveX = -1;
	private float moveY = -1;

	private LayoutAnimationController slideInAnimation;
	private LayoutAnimationController slideOutAnimation;
	ScaleAnimationFactory animationFactory;
	
	/**
	 * Tag value for the menu hotspot; it only needs to differ from -1, which means no zone.
	 */
	private static final int menuZone = 10;
	/**
	 * Zone hit by the last ACTION_DOWN, compared with the zone of the matching ACTION_UP in
	 * onTouchEvent.
	 */
	private int touchZone = -1; 

	// returns menuZone when (x, y) lies on the menu hotspot near the top right corner
	private int currentZone(float x, float y){
		// The bounds are fractions of the screen size; on a 1280 by 720 screen x must lie between
		// 1053.44 and 1237.76 and y between 38.88 and 86.04.
		if(x > screenWidth * 0.823 && x < screenWidth * 0.967 && y > screenHeight * 0.0540 && y < screenHeight * 0.1195 ){
			return menuZone;
		}
		return -1;
	}
	
	/**
	 * Builds the list URL from videoType, pageNumber and sortOrder plus at most one filter chosen
	 * by menuMode: 1 adds type, 2 adds area, 3 adds year. For example, type "mov", page 2, order
	 * "hot" and typeFilter "all" gives the server URL for the list script followed by
	 * "video=mov&pn=2&order=hot".
	 */
	private String pageUrl() {
		String url = null;
		if (menuMode == 1) {
			if ("all".equals(typeFilter))
				url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video="
						+ videoType + "&pn=" + pageNumber + "&order="
						+ sortOrder;
			else
				url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video="
						+ videoType + "&pn=" + pageNumber + "&type="
						+ typeFilter + "&order=" + sortOrder;
		} else if (menuMode == 2) {
			// Mode 2 sends only the area filter, so a type or year chosen earlier is not included.
			if ("全部".equals(areaFilter))
				url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video="
						+ videoType + "&pn=" + pageNumber + "&order="
						+ sortOrder;
			else
				url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video="
						+ videoType + "&pn=" + pageNumber + "&order="
						+ sortOrder + "&area=" + areaFilter;

		} else if (menuMode == 3) {
			if ("全部".equals(yearFilter))
				url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video="
						+ videoType + "&pn=" + pageNumber + "&order="
						+ sortOrder;
			else
				url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video="
						+ videoType + "&pn=" + pageNumber + "&order="
						+ sortOrder + "&year=" + yearFilter;
		} else {
			// Any other menuMode sends only type, page and order.
			url = AppConfig.getServerUrl("blumedia/video_list.php?") + "video=" + videoType
					+ "&pn=" + pageNumber + "&order=" + sortOrder;
		}
		return url;

	}

	/**
	 * A status of 0 stores true under the preference key and any other value stores false;
	 * commit() writes synchronously before returning.
	 */
	private void setVlcDecoderEnabled(int status) {// 0 硬解，1 软解
		SharedPreferences userDetails = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (status == 0) {
			userDetails.edit().putBoolean("vlcdecoder", true).commit();
		} else {
			userDetails.edit().putBoolean("vlcdecoder", false).commit();
		}

	}

	/**
	 * Any value without a match, such as "common", leaves the header title empty; updateViews()
	 * shows this title.
	 */
	private void setTypeTitle(String videoType) {
		if (videoType.equals("mov"))
			title = "电影";
		else if (videoType.equals("tvb"))
			title = "电视剧";
		else if (videoType.equals("comic"))
			title = "动漫";
		else if (videoType.equals("show"))
			title = "综艺";
		else if (videoType.equals("zixun"))
			title = "新闻资讯";
		else if (videoType.equals("shoucang"))
			title = "收藏";
		else if (videoType.equals("history"))
			title = "播放历史";
		else if (videoType.equals("xiangshen"))
			title = "相声";
		else if (videoType.equals("baiduyun"))
			title = "最新推荐";
		else
			title = "";
	}

	/**
	 * Builds two layout animations for the grid: each child fades in over 50 ms while sliding 100
	 * ms from one own height below (slide-in) or above (slide-out) into place. The 0.5 delay
	 * starts each child half the animation's duration after the previous one.
	 */
	private void initAnimations() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,

		Animation.RELATIVE_TO_SELF, 0.0f,

		Animation.RELATIVE_TO_SELF, 1.0f,

		Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		slideInAnimation = new LayoutAnimationController(set, 0.5f);

		AnimationSet set2 = new AnimationSet(true);

		Animation animation2 = new AlphaAnimation(0.0f, 1.0f);
		animation2.setDuration(50);
		set2.addAnimation(animation2);

		animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,

		Animation.RELATIVE_TO_SELF, 0.0f,

		Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation2.setDuration(100);
		set2.addAnimation(animation2);

		slideOutAnimation = new LayoutAnimationController(set2, 0.5f);

		animationFactory = new ScaleAnimationFactory();
		System.gc();
	}

	/**
	 * currentUrl has to be set before this is called; each call starts a new thread.
	 */
	final void loadData() {
		Logger.info("TypeDetailsActivity", "initData>>>>>>>>>>>");
		new PageCountThread(this).start();

	}

	/**
	 * The title is set from the raw extra before the news types are remapped to "common", so those
	 * types still get their own header label. The two news types differ only in the source object
	 * given to the shared news model, which must already exist.
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		videoType = intent.getStringExtra("VIDEOTYPE");
		setTypeTitle(videoType);
		if ("zixun".equals(videoType)) {
			videoType = "common";
			news.setSource(new IfengSource());
		} else if ("xiangshen".equals(videoType)) {
			videoType = "common";
			news.setSource(new IqiyiSource());
		}
		currentUrl = pageUrl();
	}

	/**
	 * Runs last in onCreate, after the views exist and the first loads have started.
	 */
	private void bindListeners() {
		toSearchButton.setOnClickListener(this);
		playMostButton.setOnClickListener(this);
		hotNewButton.setOnClickListener(this);
		allTypeButton.setOnClickListener(this);
		allAreaButton.setOnClickListener(this);
		screenTimeButton.setOnClickListener(this);

		typeListView.setOnKeyListener(this);
		typeListView.setOnItemClickListener(this);
		areaListView.setOnKeyListener(this);
		areaListView.setOnItemClickListener(this);
		yearListView.setOnKeyListener(this);
		yearListView.setOnItemClickListener(this);
		hotListView.setOnKeyListener(this);
		hotListView.setOnItemClickListener(this);

		gridView
				.setOnItemClickListener(new TypeDetailsItemClickListener(this));
		gridView.setOnItemSelectedListener(new TypeItemSelectedListener(this));
	}

	/**
	 * Called directly from onCreate; for "common" the news model fills only the type labels,
	 * otherwise all four lists are filled for videoType. Adapter binding is posted to the handler,
	 * so it runs after this method returns.
	 */
	final void loadListInBackground() {
		areaLabels = new ArrayList();
		typeLabels = new ArrayList();
		yearLabels = new ArrayList();
		sortLabels = new ArrayList();
		if ("common".equals(videoType)) {
			news.fetchItems(typeLabels);
		} else {
			CategoryFilters.fillFilters(videoType, areaLabels, typeLabels, yearLabels,
					sortLabels);
		}
		handler.post(new TypeAdapterBinder(this));
	}

	private void findViews() {
		typeText = (TextView) findViewById(R.id.type_details_type);
		sumText = (TextView) findViewById(R.id.type_details_sum);
		pageText = (TextView) findViewById(R.id.type_details_new);
		gridView = (GridView) findViewById(R.id.type_details_grid);
		// Blocking descendant focus keeps focus on the grid itself, so D-pad keys reach onKeyDown
		// and the selected position logic.
		gridView.setDescendantFocusability(GridView.FOCUS_BLOCK_DESCENDANTS);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置当gridView某个子项处于focused状态时的背景颜色为透明，也可设置其他颜色
		gridAdapter = new VideoAdapter(this, null, this.videoType);
		gridView.setAdapter(gridAdapter);
		gridView.setLayoutAnimation(slideInAnimation);

		sortText = (TextView) findViewById(R.id.type_details_sort);
		filterTypeText = (TextView) findViewById(R.id.type_details_fliter_type);
		menuLayout = findViewById(R.id.type_details_menulayout);
		// The menu starts hidden; its visibility is what the key and touch handlers test to decide
		// between menu and page navigation.
		menuLayout.setVisibility(View.GONE);

		toSearchButton = (Button) menuLayout
				.findViewById(R.id.type_details_menu_tosearch);
		playMostButton = (Button) menuLayout
				.findViewById(R.id.type_details_menu_playmost);

		hotNewButton = (Button) menuLayout
				.findViewById(R.id.type_details_menu_hotnew);
		allTypeButton = (Button) menuLayout
				.findViewById(R.id.type_details_menu_alltype);
		allAreaButton = (Button) menuLayout
				.findViewById(R.id.type_details_menu_allarea);

		screenTimeButton = (Button) menuLayout
				.findViewById(R.id.type_details_menu_screentime);

		typeListView = (ListView) menuLayout
				.findViewById(R.id.type_details_menu_alltype_lv);
		areaListView = (ListView) menuLayout
				.findViewById(R.id.type_details_menu_allarea_lv);
		yearListView = (ListView) menuLayout
				.findViewById(R.id.type_details_menu_allyear_lv);

		hotListView = (ListView) menuLayout
				.findViewById(R.id.type_details_menu_hot_lv);

		// menu ui
		if (videoType.equals("history")) {
			playMostButton.setText(getString(R.string.cleanhistory));
		}

	}

	/**
	 * The header shows, for example, page 3 of 12 with the total count; the adapter also receives
	 * videoType so it can lay out items for that type.
	 */
	final void updateViews() {
		if (videoList != null) {

			typeText.setText(title);
			sumText.setText("共 " + totalCount + " 部");
			pageText.setText("当前第 " + pageNumber + " 页 / 共 " + totalPages + " 页");
			gridAdapter.updateItems(videoList, videoType);
		}
	
	}

	/**
	 * Sees every touch before child views, so swipes over the grid still change pages. A swipe
	 * counts only if an ACTION_MOVE was recorded, and its vertical distance must exceed 15% of
	 * screenHeight, which is 108 px when the height is 720. The event is always passed on to
	 * super.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			Logger.debug("TypeDetailsActivity", "dispatchTouchEvent action:ACTION_DOWN");
			downX = event.getX();
			downY = event.getY();
			moveX = -1;
			moveY = -1;
		} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
			Logger.debug("TypeDetailsActivity", "dispatchTouchEvent ACTION_MOVE");
			moveX = event.getX();
			moveY = event.getY();
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			Logger.debug("TypeDetailsActivity", "dispatchTouchEvent ACTION_UP");
			if (moveX != -1 && moveY != -1) {
				// A downward swipe goes back a page and uses the slide-out animation; an upward
				// swipe goes forward and uses slide-in.
				if (moveY - downY > screenHeight * 0.15 && pageNumber > 1) {
					// swipe down: previous page
					App.getInstance().playClickSound();
					pageNumber = pageNumber - 1;
					currentUrl = pageUrl();
					pageText.setText("当前第 " + pageNumber + " 页 / 共 " + totalPages
							+ " 页");
					loadData();
					gridView.setLayoutAnimation(slideOutAnimation);
				} else if (downY - moveY > screenHeight * 0.15 && pageNumber < totalPages) {
					// swipe up: next page
					App.getInstance().playClickSound();
					System.out.println("at TypeDetails KEYCODE_DPAD_DOWN 2 ");
					pageNumber = pageNumber + 1;
					currentUrl = pageUrl();
					pageText.setText("当前第 " + pageNumber + " 页 / 共 " + totalPages
							+ " 页");
					loadData();
					gridView.setLayoutAnimation(slideInAnimation); 
				}
			}
			// Resetting here means a later tap without movement cannot reuse this gesture's
			// coordinates.
			downX = -1;
			downY = -1;
			moveX = -1;
			moveY = -1;

		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Bound and shown together with the other three filter lists even though it is declared here.
	 */
	ListView yearListView;

	/**
	 * Every click plays the click sound first; the four filter buttons each show exactly one list
	 * and hide the other three.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("at onClick");
		App.getInstance().playClickSound();
		switch (v.getId()) {
		case R.id.type_details_menu_tosearch:
			System.out.println("at TypeDetails type_details_menu_tosearch");

			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		// This button has two roles: for the history list it clears history and closes the screen,
		// otherwise it toggles the decoder preference. Focus is handed back to the grid and the
		// menu closed first in both cases.
		case R.id.type_details_menu_playmost:
			System.out.println("at TypeDetails type_details_menu_playmost");
			gridView.setFocusable(true);
			gridView.requestFocus();
			menuLayout.setVisibility(View.GONE);
			if (videoType.equals("history")) {
				MainActivity.videoDatabase.clearHistory();
				finish();
			} else {
				// The label acts as the state: showing the yingjie string switches it to ruanjie
				// and stores false, otherwise it switches back and stores true.
				if (playMostButton.getText().equals(
						getString(R.string.yingjie))) {
					playMostButton.setText(getString(R.string.ruanjie));
					setVlcDecoderEnabled(1);
				} else {
					playMostButton.setText(getString(R.string.yingjie));
					setVlcDecoderEnabled(0);
				}
			}
			break;
		case R.id.type_details_menu_hotnew:
			System.out.println("at TypeDetails type_details_menu_hotnew");
			typeListView.setVisibility(View.GONE);
			areaListView.setVisibility(View.GONE);
			yearListView.setVisibility(View.GONE);
			hotListView.setVisibility(View.VISIBLE);
			break;
		case R.id.type_details_menu_alltype:
			System.out.println("at TypeDetails type_details_menu_alltype");
			typeListView.setVisibility(View.VISIBLE);
			areaListView.setVisibility(View.GONE);
			yearListView.setVisibility(View.GONE);
			hotListView.setVisibility(View.GONE);
			break;
		case R.id.type_details_menu_allarea:
			System.out.println("at TypeDetails type_details_menu_allarea");
			typeListView.setVisibility(View.GONE);
			areaListView.setVisibility(View.VISIBLE);
			yearListView.setVisibility(View.GONE);
			hotListView.setVisibility(View.GONE);
			break;
		case R.id.type_details_menu_screentime:
			System.out.println("at TypeDetails type_details_menu_screentime");
			typeListView.setVisibility(View.GONE);
			areaListView.setVisibility(View.GONE);
			yearListView.setVisibility(View.VISIBLE);
			hotListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * Setup order matters: the news model before initFromIntent, intent and animations before
	 * findViews, and views before loading and binding listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_details);
		windowManager = getWindowManager();
		Display d = windowManager.getDefaultDisplay();
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		// Any height above 580 is treated as 720, so the swipe threshold and the menu hotspot are
		// scaled against 720.
		if (screenHeight > 580) {
			screenHeight = 720;
		}
		news = new NewsListModel();
		menuMode = 1;

		// intent params
		initFromIntent();
		initAnimations();
		findViews();
		loadData();
		loadListInBackground();
		bindListeners();
	}

	/**
	 * Each list pick restarts at page 1, sets menuMode to that list's filter, rebuilds the URL,
	 * reloads, then closes the list and menu and makes the grid focusable again. position indexes
	 * the array matching videoType.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		pageNumber = 1;
		System.out.println("onclick");
		if (parent.equals(typeListView)) {
			System.out.println("press type");
			if ("mov".equals(videoType)) {
				typeFilter = CategoryFilters.movieGenres[position];
			} else if ("tvb".equals(videoType)) {
				typeFilter = CategoryFilters.dramaGenres[position];
			} else if ("show".equals(videoType)) {
				typeFilter = CategoryFilters.showGenres[position];
			} else if ("comic".equals(videoType)) {
				typeFilter = CategoryFilters.animeGenres[position];
			} else if ("common".equals(videoType)) {
				// News types switch the model's page instead of setting typeFilter, which keeps
				// its previous value.
				news.selectPage(position);
			} else if ("shoucang".equals(videoType)
					|| "history".equals(videoType)) {
				typeFilter = CategoryFilters.categoryTypes[position];
			}
			menuMode = 1;
			currentUrl = pageUrl();
			loadData();
			typeListView.setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
			menuLayout.clearFocus();
			gridView.setFocusable(true);
		}
		else if (parent.equals(areaListView)) {
			System.out.println("press area");
			if ("mov".equals(videoType)) {
				areaFilter = CategoryFilters.movieRegions[position];
			} else if ("tvb".equals(videoType)) {
				areaFilter = CategoryFilters.dramaRegions[position];
			} else if ("show".equals(videoType)) {
				areaFilter = CategoryFilters.showRegions[position];
			} else if ("comic".equals(videoType)) {
				areaFilter = CategoryFilters.comicRegions[position];
			}

			// Only real region names are encoded, since the default literal is compared as-is in
			// pageUrl().
			if (!"全部".equals(areaFilter)) {
				try {
					areaFilter = URLEncoder.encode(areaFilter, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					// If encoding fails the filter falls back to the default, so the URL is built
					// without an area parameter.
					areaFilter = "全部";
					e.printStackTrace();
				}
			}
			menuMode = 2;
			currentUrl = pageUrl();
			loadData();
			areaListView.setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
			menuLayout.clearFocus();
			gridView.setFocusable(true);
		}else if (parent.equals(yearListView)) {
			System.out.println("press years");
			menuMode = 3;
			yearFilter = CategoryFilters.years[position];
			currentUrl = pageUrl();
			loadData();
			filterTypeText.setText(null);
			yearListView.setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
			menuLayout.clearFocus();
			gridView.setFocusable(true);
		}

		else if (parent.equals(hotListView)) {
			// A sort pick keeps menuMode, so the active filter stays in the URL alongside the new
			// order.
			sortOrder = CategoryFilters.sortOrders[position];
			currentUrl = pageUrl();
			loadData();

			hotListView.setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
			menuLayout.clearFocus();
			gridView.setFocusable(true);
		}
	}

	/**
	 * Attached to the four filter lists: LEFT hides the list that has focus and consumes the key;
	 * every other key is left to default handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		System.out.println("at TypeDetails onkey");
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// close the filter list
			v.setVisibility(View.GONE);
			return true;
		}
		return false;
	}

	/**
	 * super.onKeyDown runs first and its result is returned only for keys not handled below. The
	 * grid positions are treated as two rows of five, 0 to 4 and 5 to 9, which the LEFT, RIGHT, UP
	 * and DOWN cases rely on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = super.onKeyDown(keyCode, event);
		Logger.info("TypeDetailsActivity", "onKeyDown");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			App.getInstance().playClickSound();
			if (menuLayout.getVisibility() == View.VISIBLE) {
				menuLayout.setVisibility(View.GONE);
				menuLayout.clearFocus();
				gridView.setFocusable(true);
				// With the menu open, BACK only closes it and keeps the screen.
				return false;
			}
			finish();
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

			return false;
		case KeyEvent.KEYCODE_MENU:
			App.getInstance().playClickSound();
			if (menuLayout.getVisibility() == View.GONE) {
				menuLayout.setVisibility(View.VISIBLE);
				// Opening the menu takes focus off the grid and makes it unfocusable until the
				// menu is closed, so D-pad keys move within the menu.
				gridView.setNextFocusForwardId(R.id.type_details_menu_playmost);
				gridView.clearFocus();
				gridView.setFocusable(false);
				menuLayout.requestFocus();
			}
			else {
				menuLayout.setVisibility(View.GONE);
				menuLayout.clearFocus();
				gridView.setFocusable(true);
			}

			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// LEFT from the first cell of the second row jumps to the last cell of the first row,
			// and RIGHT below does the reverse.
			if (gridView.getSelectedItemPosition() == 5) {
				gridView.setSelection(4);
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (gridView.getSelectedItemPosition() == 4) {
				gridView.setSelection(5);
				break;
			} else if (gridView.getSelectedItemPosition() == 9 && pageNumber < totalPages) {
				App.getInstance().playClickSound();
				System.out.println("at TypeDetails KEYCODE_DPAD_DOWN 2 ");
				pageNumber = pageNumber + 1;
				currentUrl = pageUrl();
				pageText.setText("当前第 " + pageNumber + " 页 / 共 " + totalPages
						+ " 页");
				loadData();
				gridView.setLayoutAnimation(slideInAnimation);
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			// UP from the top row with the menu closed goes back a page; otherwise only the tap
			// sound plays.
			if (menuLayout.getVisibility() == View.GONE && pageNumber > 1
					&& gridView.getSelectedItemPosition() < 5) {
				App.getInstance().playClickSound();
				pageNumber = pageNumber - 1;

				currentUrl = pageUrl();
				pageText.setText("当前第 " + pageNumber + " 页 / 共 " + totalPages
						+ " 页");
				loadData();
				gridView.setLayoutAnimation(slideOutAnimation);
			} else {
				App.getInstance().playTapSound();
			}
			return false;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			System.out.println(menuLayout.getVisibility() + "," + pageNumber
					+ "," + gridView.getSelectedItemPosition());
			// DOWN from the bottom row moves to the next page, but only with the menu closed and a
			// next page available.
			if (menuLayout.getVisibility() == View.GONE && pageNumber < totalPages
					&& gridView.getSelectedItemPosition() > 4) {
				App.getInstance().playClickSound();
				System.out.println("at TypeDetails KEYCODE_DPAD_DOWN 2 ");
				pageNumber = pageNumber + 1;
				currentUrl = pageUrl();
				pageText.setText("当前第 " + pageNumber + " 页 / 共 " + totalPages
						+ " 页");
				loadData();
				gridView.setLayoutAnimation(slideInAnimation);
			}
			return false;

		default:
			break;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		Logger.error("TypeDetailsActivity", "in onPause");
		super.onPause();

	}

	@Override
	protected void onResume() {
		Logger.error("TypeDetailsActivity", "in onResume");
		super.onResume();

	}

	/**
	 * Only receives touches no child consumed. The menu opens only when the menu is hidden and
	 * both the press and the release fall inside the hotspot; for example, a press at (1100, 60)
	 * on a 1280 by 720 screen released at (1120, 70) opens it.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean found = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (menuLayout.getVisibility() == View.GONE) {
				downX = event.getX();
				downY = event.getY();
				touchZone = currentZone(downX, downY);
			}
		} else if (MotionEvent.ACTION_UP == event.getAction()) {
			if (menuLayout.getVisibility() == View.GONE) {
				moveX = event.getX();
				moveY = event.getY();

				if (touchZone != -1 && touchZone == currentZone(moveX, moveY)) {
					
					if (touchZone == menuZone) {
						menuLayout.setVisibility(View.VISIBLE);
						gridView.setNextFocusForwardId(R.id.type_details_menu_playmost);
						gridView.clearFocus();
						gridView.setFocusable(false);
						menuLayout.requestFocus();
					}
					found = true;
				}
			}

			downX = -1;
			downY = -1;
			moveX = -1;
			moveY = -1;
		}
		// Consuming the event when the hotspot matched keeps the default handling from also acting
		// on that tap.
		return found ? true : super.onTouchEvent(event);
	}

}
