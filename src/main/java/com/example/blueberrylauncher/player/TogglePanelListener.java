/*
 * Shows the definition panel when it is gone and hides it otherwise, so a visible or invisible
 * panel both become gone.
 */
package com.example.blueberrylauncher.player;

import android.view.View;

class TogglePanelListener implements android.view.View.OnClickListener {
	final VodControl control;
	TogglePanelListener( VodControl control )
	{
		this.control = control;
	}
	@Override
	public void onClick(View v) {
		if( control.definitionLayout.getVisibility() == View.GONE )
			control.definitionLayout.setVisibility(View.VISIBLE);
		else
			control.definitionLayout.setVisibility(View.GONE);
		
	}

}
