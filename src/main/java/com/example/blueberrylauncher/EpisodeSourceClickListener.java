package com.example.blueberrylauncher;

import android.view.View;
import android.widget.AdapterView;

import com.example.blueberrylauncher.ui.adapter.ArtsAdapter;

class EpisodeSourceClickListener implements android.widget.AdapterView.OnItemClickListener {
	EpisodeSourceClickListener(VideoDetailsActivity activity, ArtsAdapter s) {
		this.activity = activity;
		adapter = s;
		
		
	}
private final ArtsAdapter adapter;
	final VideoDetailsActivity activity;

	/**
	 * Switches the episode grid to page i. pageIndex is set before getPageItems reads it, and
	 * ShowEpisodeClickListener uses it to compute the episode number.
	 */
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		

		activity.pageIndex = i;
		
		
		adapter.setItems(VideoDetailsActivity.getPageItems(activity, activity.pageIndex));
		
		

	}

}
