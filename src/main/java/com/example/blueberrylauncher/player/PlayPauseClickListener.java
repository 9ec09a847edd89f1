/*
 * Forwards play/pause clicks to VodControl.toggleControls, which flips playback and restarts the
 * auto-hide delay.
 */
package com.example.blueberrylauncher.player;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener {
	final VodControl control;
	PlayPauseClickListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public void onClick(View v) {
		control.toggleControls();
	}

}
