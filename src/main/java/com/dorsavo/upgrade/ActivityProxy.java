/*
 * Wraps the launcher's MainActivity so background tasks can read the app version and signal the
 * UI. Signals are empty messages posted to activity.handler, with a MessageCode ordinal as the
 * message code.
 */
package com.dorsavo.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorsavo.common.Logger;
import com.example.blueberrylauncher.MainActivity;

public class ActivityProxy {
	
	MainActivity activity;
	
	public ActivityProxy(Context context) {
		// The context must be a MainActivity. Any other Context throws ClassCastException here.
		activity = (MainActivity)context;		
	}
	
	/**
	 * Version values come from the PackageInfo of the app's own package.
	 */
	public String getVersionName() throws PackageManager.NameNotFoundException {
		return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	}
	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}
	public void  startUpgrade(boolean forced){
		Logger.error("ActivityProxy", "upgrade");
		if(forced){
			activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_START_FORCE_UPGRADE.ordinal());
		}else{
			activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_START_NORMAL_UPGRADE.ordinal());
		}
	}
	public int getVersionCode() throws PackageManager.NameNotFoundException {
		return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
	}
	
	/**
	 * Sets statusCode to 5 when not forced and to 9 when forced, then starts an ExitReporter
	 * thread that keeps posting the exit message. Each call starts another such thread.
	 */
	public void scheduleExit(boolean forced) {
		if( !forced) {
			activity.statusCode = 5;
		}
		else {			
			activity.statusCode = 9;
		}
		
		ExitReporter r = new ExitReporter(this);
		new Thread(r).start();
	}
	
	public void closeMenu(){
		activity.closeContextMenu();
	}
	public void sendDownloadInfoStart(){
		Logger.error("ActivityProxy", "downloadInfo");
		activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_DOWNLOAD_INFO_START.ordinal());
	}
	public void sendUpdateInfoFinished(){
		Logger.error("ActivityProxy", "updateInfoOK");
		activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_UPDATE_INFO_FINISH.ordinal());
	}
	public void sendApkDownloadFinished(){
		Logger.error("ActivityProxy", "updateApkOK");
		activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_DOWNLOAD_APK_FINISH.ordinal());
	}
}
