/*
 * Cycles the video scale mode on each click and updates the button icon and the player's aspect
 * ratio to match.
 */
package com.example.blueberrylauncher.player;

import android.view.View;

import com.example.fireplay.R;

class ScaleClickListener implements android.view.View.OnClickListener {
	final VodControl control;
	ScaleClickListener( VodControl control )
	{
		this.control = control;
	}

	@Override
	public void onClick(View v) {
		// The modulo keeps the mode in 0..2: 0 goes to 1, 1 goes to 2, and 2 wraps back to 0.
		control.scaleMode = (control.scaleMode+1)%3;
		if( control.scaleMode == 0 )
		{
			control.scaleButton.setImageResource(R.drawable.player_16_9_btn_style); //16:9
			control.player.setAspectRatio(0);
		}
		else if( control.scaleMode == 1 )
		{
			control.scaleButton.setImageResource(R.drawable.player_4_3_btn_style); //4:3
			control.player.setAspectRatio(1);
		}
		else
		{
			control.scaleButton.setImageResource(R.drawable.player_fullscreen_btn_style); // full
			control.player.setAspectRatio(2);
		}
		
	}

}
