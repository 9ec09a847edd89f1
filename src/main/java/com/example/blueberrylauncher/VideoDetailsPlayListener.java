package com.example.blueberrylauncher;

import android.content.Intent;
import android.view.View;

/**
 * Starts VodPlayer for the chosen item. "baiduyun" uses the movie path, so VodPlayer receives a
 * Movie and plays it as "mov".
 */
class VideoDetailsPlayListener implements View.OnClickListener{
	final VideoDetailsActivity activity;
	
	VideoDetailsPlayListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if ("mov".equals(activity.videoType) || "baiduyun".equals(activity.videoType)) {
			// The selection is stored as the episode count, which VodPlayer reads as its source
			// index.
			if (activity.videoItem.getPlayInfo().getEpisodeCount() != activity.selectedIndex) {
				activity.videoItem.getPlayInfo().setEpisodeCount(activity.selectedIndex);
			}
			// Nothing is launched when there are no tags or the index is past the end.
			if (activity.videoItem.getPlayInfo().getTags() == null
					|| activity.videoItem.getPlayInfo().getEpisodeCount() >= activity.videoItem.getPlayInfo().getTags().size()) {
				return;
			}
			Intent movieIntent = new Intent(activity, VodPlayer.class);
			movieIntent.putExtra("VODEXTRA", activity.videoItem.getPlayInfo());
			activity.startActivity(movieIntent);
		} else {
			if (activity.episode.getPlayInfo().sourceIndex != activity.selectedIndex) {
				activity.episode.getPlayInfo().sourceIndex = activity.selectedIndex;
			}
			if (activity.episode.getPlayInfo().getSeasons() == null
					|| activity.episode.getPlayInfo().sourceIndex >= activity.episode.getPlayInfo().getSeasons().size()) {
				return;
			}
			// Restores the saved play position, because VodPlayer picks the episode by count.
			activity.episode.getPlayInfo().episodeIndex = MainActivity.videoDatabase.getLastEpisode(
					activity.episode.getId(), activity.videoType);
			Intent seriesIntent = new Intent(activity, VodPlayer.class);
			seriesIntent.putExtra("VODEXTRA", activity.episode.getPlayInfo());
			activity.startActivity(seriesIntent);
		}

	}

}
