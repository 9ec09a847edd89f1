/*
 * Finishes the held player activity whenever the dialog button it is attached to is clicked,
 * whichever button index arrives.
 */
package com.example.blueberrylauncher;

import android.content.DialogInterface;

/**
 * Dialog button listener that closes the player.
 */
class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {

	final VodPlayer player;

	ExitConfirmListener(VodPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		player.finish();
	}
}
