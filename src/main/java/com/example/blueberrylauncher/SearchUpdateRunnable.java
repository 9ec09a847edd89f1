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
		// Lets loadResults be posted or scheduled as a Runnable.
		activity.loadResults();
	}
}
