/*
 * Handles the HD choice: it hides the definition panel, switches the definition icon, records "hd"
 * on the player and closes the overlay.
 */
package com.example.blueberrylauncher.player;

import android.view.View;

import com.example.fireplay.R;

class HdClickListener implements android.view.View.OnClickListener {
	final VodControl control;
	HdClickListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public void onClick(View v) {
		if( control.definitionLayout.getVisibility() == View.VISIBLE )
			control.definitionLayout.setVisibility(View.GONE);
		control.definitionButton.setImageResource(R.drawable.player_definition_hd_style);
		control.player.formatKey = "hd";
		control.dismiss();
		// This message is posted after formatKey is set, so the handler of message 15 reads the
		// new key.
		control.handler.sendEmptyMessage(15);
	}

}
