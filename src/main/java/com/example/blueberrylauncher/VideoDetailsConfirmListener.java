/*
 * Forwards any button click of a dialog to VideoDetailsActivity.onDialogConfirm, ignoring both the
 * dialog and which button was pressed.
 */
package com.example.blueberrylauncher;

import android.content.DialogInterface;

class VideoDetailsConfirmListener implements DialogInterface.OnClickListener{
	final VideoDetailsActivity activity;

	 VideoDetailsConfirmListener(VideoDetailsActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogConfirm();
	}

}
