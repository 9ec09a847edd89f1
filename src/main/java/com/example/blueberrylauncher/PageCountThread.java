package com.example.blueberrylauncher;

import java.util.ArrayList;

/**
 * Background worker that computes the total count for the current list (for pagination) and
 * then pushes a UI update via {@link TypeDetailsHandler}.
 */
class PageCountThread extends Thread {

	final TypeDetailsActivity activity;

	PageCountThread(TypeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each load fills a list of its own; the grid takes it in updateViews, on the UI thread.
		activity.videoList = new ArrayList();
		if ("common".equals(activity.videoType)) {
			System.out.println("currentPage" + activity.pageNumber);
			// pageNumber is 1-based, while the list manager and count calls take a 0-based page.
			TypeDetailsActivity.news.loadPage(activity.pageNumber - 1);
			TypeDetailsActivity.news.populateItems(activity.videoList);
			// Common lists get a fixed total of 100001, which gives 10001 pages.
			activity.totalCount = 100001;
		} else if ("shoucang".equals(activity.videoType)) {
			if ("all".equals(activity.typeFilter)) {
				activity.totalCount = MainActivity.videoDatabase.loadFavorites(
						activity.pageNumber - 1, activity.videoList);
			} else {
				activity.totalCount = MainActivity.videoDatabase.loadFavoritesByTag(
						activity.pageNumber - 1, activity.videoList, activity.typeFilter);
			}
		} else if ("history".equals(activity.videoType)) {
			if ("all".equals(activity.typeFilter)) {
				activity.totalCount = MainActivity.videoDatabase.loadHistory(activity.pageNumber - 1,
						activity.videoList);
			} else {
				activity.totalCount = MainActivity.videoDatabase.loadHistoryByTag(activity.pageNumber - 1,
						activity.videoList, activity.typeFilter);
			}
		} else {
			activity.totalCount = MainActivity.mediaInfoParser.loadList(activity.videoType,
					activity.videoList, activity.currentUrl);
		}
		// Ten items per page
		if (activity.totalCount % 10 > 0) {
			activity.totalPages = activity.totalCount / 10 + 1;
		} else {
			activity.totalPages = activity.totalCount / 10;
		}
		// Sent after totalCount and totalPages are set. Message 0 makes TypeDetailsHandler call
		// updateViews.
		activity.handler.sendEmptyMessage(0);
	}
}
