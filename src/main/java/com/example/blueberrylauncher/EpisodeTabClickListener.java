/*
 * Handles a click on an episode page tab: the tab position becomes the activity's shared
 * pageIndex, and the ViewPager moves to that page.
 */
package com.example.blueberrylauncher;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

class EpisodeTabClickListener implements android.widget.AdapterView.OnItemClickListener {
	EpisodeTabClickListener(VideoDetailsActivity activity, ViewPager viewpager) {
		this.activity = activity;
		pager = viewpager;
	}

	final VideoDetailsActivity activity;
	private final ViewPager pager;

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.pageIndex = position;
		pager.setCurrentItem(activity.pageIndex);
	}

}
