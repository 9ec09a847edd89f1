package com.example.blueberrylauncher;

/**
 * 我知道了 on the not-authorised notice: closes the notice; the app stays in use and the notice
 * comes back with the next MESSAGE_APP_ERR_EXIT.
 */
class UnauthorizedClickListener implements android.content.DialogInterface.OnClickListener {

	final MainActivity activity;

	UnauthorizedClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
