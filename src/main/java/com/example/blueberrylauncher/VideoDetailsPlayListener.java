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
			if (activity.movieDetails.getMovie().getEpisodeCount() != activity.selectedIndex) {
				activity.movieDetails.getMovie().setEpisodeCount(activity.selectedIndex);
			}
			// Nothing is launched when there are no tags or the index is past the end.
			if (activity.movieDetails.getMovie().getTags() == null
					|| activity.movieDetails.getMovie().getEpisodeCount() >= activity.movieDetails.getMovie().getTags().size()) {
				return;
			}
			Intent movieIntent = new Intent(activity, VodPlayer.class);
			movieIntent.putExtra("VODEXTRA", activity.movieDetails.getMovie());
			activity.startActivity(movieIntent);
		} else {
			if (activity.seriesDetails.getSeries().index != activity.selectedIndex) {
				activity.seriesDetails.getSeries().index = activity.selectedIndex;
			}
			if (activity.seriesDetails.getSeries().getSeasons() == null
					|| activity.seriesDetails.getSeries().index >= activity.seriesDetails.getSeries().getSeasons().size()) {
				return;
			}
			// Restores the saved play position, because VodPlayer picks the episode by count.
			activity.seriesDetails.getSeries().count = MainActivity.playerController.getPlayIndex(
					activity.seriesDetails.getId(), activity.videoType);
			Intent seriesIntent = new Intent(activity, VodPlayer.class);
			seriesIntent.putExtra("VODEXTRA", activity.seriesDetails.getSeries());
			activity.startActivity(seriesIntent);
		}

	}

}
