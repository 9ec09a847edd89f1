/*
 * Entry point to the drive screens. openDrive goes straight to ContentActivity when a token is
 * already held and otherwise shows the QR sign-in dialog. loadDirectory starts a background
 * listing, and getPlayUrl returns the address that gets handed to the player.
 */
package com.baidu.pcs.baiduyun;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.example.fireplay.R;

public class DriveHelper {
	
	Context context;

	/**
	 * The thresholds are powers of 1024. For example, 1536 gives "1.5 KB" and 5242880 gives "5.0
	 * MB", and anything under 1024 prints as a whole number of bytes.
	 */
	final String formatSize(long size)
	{
		if( size < 1024 )		return String.format("%d B", (int)size);
		if( size < 1048576 )	return String.format("%.1f KB", (float)size/1024);
		if( size < 1073741824 )	return String.format("%.1f MB", (float)size/1048576);

		return String.format("%.2f GB", (float)size/1073741824);
	}

	public void openDrive(Context context, Handler handler)
	{
		this.context = context;
		
		if( AppState.accessToken != null )
		{
			Intent i = new Intent();
			i.setClass(context, ContentActivity.class);
			context.startActivity(i);
			return;
		}

		// The handler is passed to the dialog; TokenPollTask posts to it and sends it message 0
		// once a token is saved.
		QrCodeDialog dlg = new QrCodeDialog(this.context,
				R.style.MyDialog, handler);
		dlg.show();
	}




	public void loadDirectory(Context context, String path)
	{
		// Without a token, no thread starts and the invalid-login task is posted at once.
		if( AppState.accessToken != null )
		{
			// The listing runs off the UI thread, and its result comes back through
			// AppState.handler, which ContentActivity must already have created.
			new Thread(new DirectoryLoadTask(this, path, context)).start();
		}
		else
		{
			AppState.handler.post(new InvalidTokenTask(null, context));
		}
	}

	/**
	 * ItemClickListener calls this from the click handler, so it runs on the UI thread.
	 */
	public String getPlayUrl(final Context context, final String path){
		com.baidu.pcs.a api = new com.baidu.pcs.a();
		api.b(AppState.accessToken);
		return api.a(path);
	}
}
