/*
 * Maps seek bar movement to a time position in VodControl and shows it while dragging, but seeks
 * only when the drag ends.
 */
package com.example.blueberrylauncher.player;

import android.widget.SeekBar;

import com.dorsavo.common.Logger;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VodControl control;
	SeekBarListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
       	// For example, a duration of 120000 ms and progress 250 of max 1000 give 30000 ms, shown
       	// as 00:30.
       	control.seekPosition = control.duration * progress / seekBar.getMax();
       	control.positionText.setText(control.formatTime(control.seekPosition));

					
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Logger.info( "VodControl", "onStopTrackingTouch");
        control.player.seekTo(control.seekPosition);
		
	}

}
