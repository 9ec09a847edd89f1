/*
 * Root view that holds a two-page ViewPager under a radio-button title bar: page 0 is videoPage
 * and page 1 is baiduyunPage. After construction, loadData loads data on a new thread and posts
 * InitViewsTask to the given handler. That task calls initViews, onResume and initListeners in
 * this order, then sets initialized. TabFocusListener and TabPageChangeListener keep tab focus and
 * the current page in step.
 */
package com.example.blueberrylauncher.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.blueberrylauncher.ui.adapter.ViewPagerAdapter;
import com.example.fireplay.R;

import java.util.ArrayList;

public class MainLayout extends FrameLayout {
	private TextView tipMsg;
	ViewPager pager;
	BaiduYunLayout baiduyunPage;
	VideoTypeView videoPage;
	/**
	 * Order matters, because both tab listeners hard-code index 0 for videoPage and index 1 for
	 * baiduyunPage.
	 */
	private ArrayList pages = new ArrayList();
	RadioGroup titleGroup;// 标题栏
	private RadioButton baiduyunButton;
	private RadioButton videoTypeButton;
	/**
	 * InitViewsTask sets this to true once the views and listeners exist.
	 */
	public boolean initialized = false;
	private Context context;
	Handler handler;

	public MainLayout(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		setFocusable(true);
		// The frame itself can take focus, but its descendants are offered focus first.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

		videoPage = new VideoTypeView(context, handler);
		baiduyunPage = new BaiduYunLayout(context, handler);

		pages.add(videoPage);
		pages.add(baiduyunPage);

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onPause() {
		videoPage.recycleReflection();
		baiduyunPage.recycleBitmap();
	}

	public void onResume() {
		videoPage.updateContent();

		baiduyunPage.updatePosters();

	}

	public void initListeners() {
		TabFocusListener tabFocusListener = new TabFocusListener(this);
		baiduyunButton.setOnFocusChangeListener(tabFocusListener);
		videoTypeButton.setOnFocusChangeListener(tabFocusListener);

		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		baiduyunPage.setListeners();
		videoPage.setClickListeners();
	}

	public void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.main_layout_blueberrytv, this);
		view.requestFocus();
		tipMsg = ((TextView) view.findViewById(R.id.tv_tip_msg));

		titleGroup = (RadioGroup) view.findViewById(R.id.title_group);
		titleGroup.check(R.id.video_type);
		pager = ((ViewPager) (view.findViewById(R.id.main_layout_pager)));
		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setCurrentItem(0);

		baiduyunButton = ((RadioButton) titleGroup.findViewById(R.id.baiduyun));
		videoTypeButton = ((RadioButton) titleGroup
				.findViewById(R.id.video_type));
		baiduyunPage.initView();
		videoPage.initViews();

	}

	public void loadData() {
		new Thread(new LoadDataTask(this)).start();
	}
}
