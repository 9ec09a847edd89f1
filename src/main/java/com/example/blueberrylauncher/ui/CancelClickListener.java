/*
 * Negative-button handler for the logout dialog; it only cancels the dialog and leaves the stored
 * tokens untouched.
 */
package com.example.blueberrylauncher.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final BaiduYunLayout layout;
	CancelClickListener(BaiduYunLayout layout) {
		this.layout = layout;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
};
