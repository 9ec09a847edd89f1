/*
 * Handles a click in the episode grid: for the show type it turns the clicked cell into an
 * absolute episode number and starts VodPlayer with the episode's play info, in place of this
 * screen.
 */
package com.example.blueberrylauncher;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ShowEpisodeClickListener implements android.widget.AdapterView.OnItemClickListener {
	ShowEpisodeClickListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}
	final VideoDetailsActivity activity;
	/**
	 * Only show entries start playback here. The position counts within the current page.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		if("show".equals(activity.videoType)){
			// Copying selectedIndex first means the play info put into the intent carries the
			// source currently selected in the UI.
			if (activity.episode.getPlayInfo().sourceIndex != activity.selectedIndex) {       //与当前选中的播放源索引同步
				activity.episode.getPlayInfo().sourceIndex = activity.selectedIndex;
			}
			if (activity.episode.getPlayInfo().getSources() != null
					&& activity.episode.getPlayInfo().sourceIndex < activity.episode.getPlayInfo()		//判断源索引值是否有效
							.getSources().size()) {
				// For example, the fourth cell (position 3) on page 2 gives 3 + 2*10 = episode
				// index 23.
				activity.episode.getPlayInfo().episodeIndex=position+activity.pageIndex*10; //每页10集
				Intent intent = new Intent(activity,
						com.example.blueberrylauncher.VodPlayer.class);     //跳转到集数播放界面
				intent.putExtra("VODEXTRA", activity.episode.getPlayInfo()); //传递播放信息
				activity.startActivity(intent);
				activity.finish();
			}
		}


	}

}
