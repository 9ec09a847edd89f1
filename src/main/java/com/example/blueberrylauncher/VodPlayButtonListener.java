/*
 * Play button handler for tvb and comic: it syncs the selected source into the episode's play
 * info, takes the episode index from the button's tag and starts VodPlayer in place of this
 * screen.
 */
package com.example.blueberrylauncher;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

class VodPlayButtonListener implements android.view.View.OnClickListener {
	VodPlayButtonListener(VideoDetailsActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
		
		
	}
	final VideoDetailsActivity activity;
	private final Button button;
	
	
	
	public void onClick(View view) {
		if ("tvb".equals(activity.videoType) || "comic".equals(activity.videoType)) {    //判断是否电视剧或动漫
			if (activity.episode.getPlayInfo().sourceIndex != activity.selectedIndex) {       //与当前选中的播放源索引同步
				activity.episode.getPlayInfo().sourceIndex = activity.selectedIndex;
			}
			// If sources are null or sourceIndex is past their end, the click does nothing and the
			// user sees no message.
			if (activity.episode.getPlayInfo().getSources() != null
					&& activity.episode.getPlayInfo().sourceIndex < activity.episode.getPlayInfo()		//判断源索引值是否有效
							.getSources().size()) {
				// The tag must hold an Integer; unlike the grid listener, this index is used as it
				// is, not derived from pageIndex.
				activity.episode.getPlayInfo().episodeIndex = 
						((Integer) button.getTag()).intValue();       //取按钮上的集数索引
				Intent intent = new Intent(activity,
						com.example.blueberrylauncher.VodPlayer.class);     //跳转到集数播放界面
				intent.putExtra("VODEXTRA", activity.episode.getPlayInfo()); //传递播放信息
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}

}
