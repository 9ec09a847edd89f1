/*
 * Handles the LD choice: it hides the definition panel, switches to the smooth icon, records "ld"
 * on the player and closes the overlay.
 */
package com.example.blueberrylauncher.player;

import android.view.View;

import com.example.fireplay.R;

class LdClickListener implements android.view.View.OnClickListener {
	final VodControl control;
	LdClickListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public void onClick(View v) {
		if( control.definitionLayout.getVisibility() == View.VISIBLE )
			control.definitionLayout.setVisibility(View.GONE);
		control.definitionButton.setImageResource(R.drawable.player_definition_smooth_style);
		control.player.formatKey = "ld";
		control.dismiss();
		// This message is posted after formatKey is set, so the handler of message 15 reads the
		// new key.
		control.handler.sendEmptyMessage(15);
	}

}
