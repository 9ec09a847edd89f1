/*
 * Runs on the UI thread after a failed listing: it hides the loading dialog, shows a toast, and
 * deletes the stored access and refresh tokens.
 */
package com.baidu.pcs.baiduyun;

import android.content.Context;
import android.widget.Toast;

import com.dorsavo.common.ui.App;

class InvalidTokenTask implements Runnable
{
	final DirectoryLoadTask loadTask;
	private final Context context;

	/**
	 * context must be a ContentActivity, because run casts it to hide the loading dialog.
	 */
	InvalidTokenTask(DirectoryLoadTask loadTask, Context context) {
		this.loadTask = loadTask;
		this.context = context;
	}	public void run() {
		((ContentActivity) this.context).hideLoading();	
		Toast.makeText(this.context, "登陆已失效, 请重新登陆一次!", Toast.LENGTH_LONG).show();
		// Only the stored preferences are removed; AppState.accessToken keeps its value.
		App.getInstance().removePreference("vod", "access_token");
		App.getInstance().removePreference("vod", "refresh_token");
	}
}
