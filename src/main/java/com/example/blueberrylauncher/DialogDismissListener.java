/*
 * Dialog button listener whose click only dismisses the dialog that raised it, leaving the
 * activity and other state untouched.
 */
package com.example.blueberrylauncher;

/**
 * Closes the dialog without additional action.
 */
public class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	public DialogDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
