package com.example.blueberrylauncher;

import android.view.View;
import android.widget.AdapterView;

import com.example.blueberrylauncher.ui.adapter.ArtsAdapter;

class EpisodeSourceClickListener implements android.widget.AdapterView.OnItemClickListener {
	EpisodeSourceClickListener(VideoDetailsActivity activity, ArtsAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
		
		
	}
private final ArtsAdapter adapter;
	final VideoDetailsActivity activity;

	/**
	 * Switches the episode grid to page position. pageIndex is set before getPageItems reads it, and
	 * ShowEpisodeClickListener uses it to compute the episode number.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		

		activity.pageIndex = position;
		
		
		adapter.setItems(VideoDetailsActivity.getPageItems(activity, activity.pageIndex));
		
		

	}

}
