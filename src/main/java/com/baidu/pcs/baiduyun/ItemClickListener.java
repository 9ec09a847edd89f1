/*
 * Handles a click on a list row. Folder rows, including the parent-folder row, reload the list at
 * their path. File rows get a play URL that is passed to VodPlayer.
 */
package com.baidu.pcs.baiduyun;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.example.blueberrylauncher.VodPlayer;

import java.util.HashMap;

class ItemClickListener implements AdapterView.OnItemClickListener
{
	final ContentActivity activity;
	ItemClickListener(ContentActivity activity) {
		this.activity = activity;
	} 
	public void onItemClick(AdapterView adapter, View v, int position, long id)
	{
		int locationid = position;
		// Each row is a HashMap built by ListBuildTask, with the keys is_dir, full_path,
		// file_name, size and ext_name.
		HashMap<String, String> map = (HashMap<String, String>)this.activity.listView.getItemAtPosition(locationid);
		if (((String)map.get("is_dir")).equals("true")) {
			// Whichever result task the load posts will hide this dialog.
			this.activity.showLoading();
			this.activity.driveHelper.loadDirectory(this.activity, (String) map.get("full_path"));
		} else {
			// This stores the toString() form of the whole row map, not just the file name.
			AppState.selectedItem = ((Adapter) adapter.getAdapter()).getItem(locationid).toString();
			String playUrl = this.activity.driveHelper.getPlayUrl(this.activity, (String) map.get("full_path"));
			Intent intent = new Intent(this.activity, VodPlayer.class);
			intent.putExtra("play_the_url", playUrl);
			this.activity.startActivity(intent);
		}
	}
}
