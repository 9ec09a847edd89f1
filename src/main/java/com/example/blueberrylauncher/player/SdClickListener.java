/*
 * Handles the SD choice: it hides the definition panel, switches to the normal icon, records "sd"
 * on the player and closes the overlay.
 */
package com.example.blueberrylauncher.player;

import android.view.View;

import com.example.fireplay.R;

class SdClickListener implements android.view.View.OnClickListener {
	final VodControl control;
	SdClickListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public void onClick(View v) {
		if( control.definitionLayout.getVisibility() == View.VISIBLE )
			control.definitionLayout.setVisibility(View.GONE);
		control.definitionButton.setImageResource(R.drawable.player_definition_normal_style);
		control.player.formatKey = "sd";
		control.dismiss();
		// This message is posted after formatKey is set, so the handler of message 15 reads the
		// new key.
		control.handler.sendEmptyMessage(15);
	}

}
