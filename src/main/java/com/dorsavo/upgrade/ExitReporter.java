/*
 * Posts MESSAGE_APP_ERR_EXIT to the activity handler, then sleeps 1,800,000 ms (30 minutes) and
 * repeats for as long as the thread lives, ignoring any exception.
 */
package com.dorsavo.upgrade;

import com.dorsavo.common.Logger;

class ExitReporter implements Runnable {
	
	final ActivityProxy proxy;
	
	
	ExitReporter(ActivityProxy aProxy) {
		proxy = aProxy;
	}
	
	@Override
	public void run() {
		while(true) {
			try {
				proxy.activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_ERR_EXIT.ordinal());
				Logger.error("ActivityProxy","finishfinish");
				Thread.sleep(1800000);
			}
			catch(Exception e) {

			}
		}
	}
}
