/*
 * Runs on the UI thread when the listing returns code 31066. It hides the loading dialog, then
 * reports the missing MyVideo folder through a toast, the help dialog and the path header.
 */
package com.baidu.pcs.baiduyun;

import android.content.Context;
import android.widget.Toast;

import com.example.fireplay.R;

class MissingFolderTask implements Runnable
{
	final DirectoryLoadTask loadTask;
	private final Context context;

	/**
	 * context must be a ContentActivity, because run casts it.
	 */
	MissingFolderTask(DirectoryLoadTask loadTask, Context context) {
		this.loadTask = loadTask;
		this.context = context;
	}	public void run() {
		((ContentActivity) this.context).hideLoading();	
		Toast.makeText(this.context, "没有建立 MyVideo 文件夹, 请查看帮助！",Toast.LENGTH_LONG).show();
		new HelpDialog(this.context,R.style.MyDialog).show();
		((ContentActivity) this.context).pathView.setText(new StringBuilder().append("没有建立 MyVideo 文件夹, 请查看帮助！").toString());
	}
}
