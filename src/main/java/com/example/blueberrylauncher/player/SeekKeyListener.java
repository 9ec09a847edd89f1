/*
 * Commits a seek when the user presses the center key, or releases a left or right key, on the
 * seek bar, then logs every key event.
 */
package com.example.blueberrylauncher.player;

import android.view.KeyEvent;
import android.view.View;

import com.dorsavo.common.Logger;

class SeekKeyListener implements android.view.View.OnKeyListener {
	final VodControl control;
	SeekKeyListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		 switch (event.getAction()) {
         case KeyEvent.ACTION_DOWN:
             if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
             {
         			control.player.seekTo(control.seekPosition);
         			control.player.sendPlayerMessage( 18 );
             }
             break;
         case KeyEvent.ACTION_UP:
             if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
             {
     			control.player.seekTo(control.seekPosition);
     			control.player.sendPlayerMessage( 18 );
             }
             break;
         }
		Logger.info( "VodControl", "keyCode "+ keyCode + " Action "+ event.getAction());
		// Returning false lets the seek bar handle the key itself, so left/right presses move its
		// progress and update seekPosition before the key-up seek.
		return false;
	}
}
