/*
 * Starts VodPlayer from the video details screen with the source the user selected. For "mov" and
 * "baiduyun" types it writes the activity's selectedIndex into the movie's play info. For other
 * types it writes it into the episode's play info and also sets the episode index. The play info
 * goes out as the "VODEXTRA" extra, which VodPlayer reads back and checks for a Movie or Series.
 */
package com.example.blueberrylauncher;

import android.content.Intent;
import android.view.View;

class VideoDetailsPlayListener implements View.OnClickListener{
	final VideoDetailsActivity activity;
	
	VideoDetailsPlayListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("mov".equals(activity.videoType) || "baiduyun".equals(activity.videoType)) {
			// The selection is stored as the movie's source index, which VodPlayer reads.
			if (activity.videoItem.getPlayInfo().getSourceIndex() != activity.selectedIndex) {
				activity.videoItem.getPlayInfo().setSourceIndex(activity.selectedIndex);
			}
			// Nothing is launched when there are no sources or the index is past the end.
			if (activity.videoItem.getPlayInfo().getSources() == null
					|| activity.videoItem.getPlayInfo().getSourceIndex() >= activity.videoItem.getPlayInfo().getSources().size()) {
				return;
			}
			Intent movieIntent = new Intent(activity, VodPlayer.class);
			movieIntent.putExtra("VODEXTRA", activity.videoItem.getPlayInfo());
			activity.startActivity(movieIntent);
		} else {
			if (activity.episode.getPlayInfo().sourceIndex != activity.selectedIndex) {
				activity.episode.getPlayInfo().sourceIndex = activity.selectedIndex;
			}
			if (activity.episode.getPlayInfo().getSources() == null
					|| activity.episode.getPlayInfo().sourceIndex >= activity.episode.getPlayInfo().getSources().size()) {
				return;
			}
			// Any episode index already in the play info is overwritten with what getLastEpisode
			// returns for this episode id and video type, so the player starts from that stored
			// episode.
			activity.episode.getPlayInfo().episodeIndex = MainActivity.videoDatabase.getLastEpisode(
					activity.episode.getId(), activity.videoType);
			Intent seriesIntent = new Intent(activity, VodPlayer.class);
			seriesIntent.putExtra("VODEXTRA", activity.episode.getPlayInfo());
			activity.startActivity(seriesIntent);
		}

	}

}
