/*
 * Polls for the sign-in result on a background thread, at most 100 times, sleeping before each
 * try. It stops early once the dialog is no longer showing. On a zero result code it saves both
 * tokens, posts DismissDialogTask and sends message 0 to the callback handler.
 */
package com.baidu.pcs.baiduyun;

import com.baidu.pcs.p;
import com.dorsavo.common.Logger;
import com.dorsavo.common.ui.App;

class TokenPollTask implements Runnable{

	final QrDisplayTask displayTask;
	private final p tokenInfo;
	
	TokenPollTask(QrDisplayTask displayTask,p tokenInfo){
		this.displayTask=displayTask;
		this.tokenInfo=tokenInfo;
	}
	public void run() {
		p res=null;
		int retryCount=0;
		while(retryCount<100){
			try{
				// tokenInfo.f is in seconds. For example, 5 gives a 5000 ms wait, so all 100 tries
				// span 500 seconds.
				Thread.sleep(tokenInfo.f*1000);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			// The check comes after the sleep, so closing the dialog ends polling within one
			// interval.
			if(!displayTask.fetchTask.dialog.isShowing())
				break;
			res=displayTask.fetchTask.dialog.api.b(tokenInfo.c);
			// Tokens go only to preferences, and ContentActivity reads access_token from there
			// when AppState.accessToken is null.
			if(res.a==0){
				Logger.error("QR", "save access_token");
				App.getInstance().putPreference("vod","access_token",
						res.h);
				App.getInstance().putPreference("vod","refresh_token", 
						res.g);
                displayTask.fetchTask.dialog.callback.post(new DismissDialogTask(this));
				displayTask.fetchTask.dialog.callback.sendEmptyMessage(0);
				
				break;
			}
			retryCount++;

		}
	}
}
