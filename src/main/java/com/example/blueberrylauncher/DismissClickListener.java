package com.example.blueberrylauncher;

import android.view.View;

/**
 * Dismisses the dialog when the view is clicked.
 */
class DismissClickListener implements View.OnClickListener {

	final DisclaimerDialog dialog;

	DismissClickListener(DisclaimerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Any click on the attached view closes the disclaimer dialog.
		dialog.dismiss();
	}
}
