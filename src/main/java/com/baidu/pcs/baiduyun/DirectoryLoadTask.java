/*
 * Fetches one folder listing on a background thread, sorted by name in ascending order. It then
 * posts exactly one UI task to AppState.handler, chosen by the response's a code.
 */
package com.baidu.pcs.baiduyun;

import android.content.Context;

import com.baidu.pcs.o;
import com.dorsavo.common.Logger;

class DirectoryLoadTask implements Runnable
{
	final DriveHelper helper;
	private final String path;
	private final Context context;

	DirectoryLoadTask(DriveHelper helper, String path, Context context) {
		this.helper = helper;
		this.path = path;
		this.context = context;
	}	public void run() {
		com.baidu.pcs.a api = new com.baidu.pcs.a();
		api.b(AppState.accessToken);

			o list_JSON = api.a(this.path, "name", "asc");
			Logger.error("listDir", " : " + list_JSON.a + " " + list_JSON.b);
			// Code 31066 goes to MissingFolderTask, any other nonzero code is treated as a lost
			// login, and zero passes the whole response on to ListBuildTask.
			if(list_JSON.a == 31066){
				AppState.handler.post(new MissingFolderTask(this, context));
			}
			else if( list_JSON.a != 0 )				{
				AppState.handler.post(new InvalidTokenTask(this, context));		
			}
			else			{	
				AppState.handler.post(new ListBuildTask(this, list_JSON, this.path, context));
			}
		
	}

	
}
