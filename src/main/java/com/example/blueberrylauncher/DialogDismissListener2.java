package com.example.blueberrylauncher;

import android.content.DialogInterface;

/**
 * This button has no action of its own, and an AlertDialog button still closes the dialog.
 */
class DialogDismissListener2 implements android.content.DialogInterface.OnClickListener {
	DialogDismissListener2(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	final VideoDetailsActivity activity;

	public void onClick(DialogInterface dialoginterface, int i) {
		// 不做任何处理
	}

}
