/*
 * A dialog button listener that does nothing, so pressing the button only closes the dialog, as
 * dialog buttons do by default.
 */
package com.example.blueberrylauncher;

import android.content.DialogInterface;

class VideoDetailsCancelListener implements android.content.DialogInterface.OnClickListener {
	VideoDetailsCancelListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	final VideoDetailsActivity activity;

	public void onClick(DialogInterface dialog, int which) {
		// 不做任何处理
	}

}
