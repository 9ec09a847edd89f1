package com.example.blueberrylauncher;

/**
 * Runnable that refreshes the view of {@link SearchActivity}.
 */
class SearchPageRunnable implements Runnable {

	final SearchActivity activity;

	SearchPageRunnable(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Has no logic of its own. Whichever thread runs it calls refreshView.
		activity.refreshView();
	}
}
