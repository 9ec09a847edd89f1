package com.example.blueberrylauncher;

import android.util.Log;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Umeng update-check callback. Sets {@link MainActivity#isReady} to {@code true} when an
 * update is reported.
 */
class UmengUpdateCallback implements UmengUpdateListener {

	final MainActivity activity;

	UmengUpdateCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Only status 0 sets isReady. Every other status leaves it unchanged, so false is never
		// written here.
		switch (updateStatus) {
		case 0: // has update
			Log.e("main", "has update");
			activity.isReady = true;
			break;
		default:
			break;
		}
	}
}
