package com.example.blueberrylauncher;

/**
 * Runnable that reloads the search results of {@link SearchActivity}.
 */
class SearchUpdateRunnable implements Runnable {

	final SearchActivity activity;

	SearchUpdateRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Lets updateView be posted or scheduled as a Runnable.
		activity.updateView();
	}
}
