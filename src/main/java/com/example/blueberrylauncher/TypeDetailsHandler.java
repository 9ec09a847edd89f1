package com.example.blueberrylauncher;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * UI handler for {@link TypeDetailsActivity}. Drives the grid-view updates once the async
 * list-load completes, and surfaces failures via a retry/finish dialog.
 */
class TypeDetailsHandler extends Handler {

	final TypeDetailsActivity activity;

	TypeDetailsHandler(TypeDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// 0 follows a finished count load, 1 a network failure, and 3 is only printed. Placing
		// default before case 3 does not affect matching.
		switch (message.what) {
		case 0:
			activity.updateViews();
			break;
		case 1:
			// Confirm finishes the activity and Retry reloads. AlertDialog buttons dismiss the
			// dialog on their own.
			new AlertDialog.Builder(activity).setTitle("网络异常")
					.setMessage("网络异常，请稍后重试！")
					.setPositiveButton("确认", new NetworkErrorFinishListener(this))
					.setNegativeButton("重试", new NetworkRetryListener(this)).create().show();
			break;
		default:
			break;
		case 3:
			System.out.println("Error");
			break;
		}
	}
}
