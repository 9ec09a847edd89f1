package com.example.blueberrylauncher;

import android.os.Handler;

/**
 * Handler bound to {@link SearchActivity}; it handles no messages itself.
 */
class SearchHandler extends Handler {

	final SearchActivity activity;

	SearchHandler(SearchActivity activity) {
		// Defines no handleMessage, so messages get Handler's default handling, which does
		// nothing.
		this.activity = activity;
	}
}
