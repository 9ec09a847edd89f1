/*
 * Runnable that hides the given VodControl, posted delayed as its auto-hide action.
 */
package com.example.blueberrylauncher.player;

class DismissRunnable implements Runnable {
	final VodControl control;
	DismissRunnable( VodControl control )
	{
		this.control = control;
	}
    @Override
    public void run() {
    	control.hide();
    }
}
