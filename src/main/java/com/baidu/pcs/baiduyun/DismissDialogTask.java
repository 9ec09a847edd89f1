/*
 * Dismisses the QR sign-in dialog, which it reaches through TokenPollTask's chain of task
 * references.
 */
package com.baidu.pcs.baiduyun;

class DismissDialogTask implements Runnable{
	
	final TokenPollTask pollTask;
	
	DismissDialogTask(TokenPollTask pollTask){
		this.pollTask=pollTask;
	}
	public void run(){
		pollTask.displayTask.fetchTask.dialog.dismiss();
	}

}
