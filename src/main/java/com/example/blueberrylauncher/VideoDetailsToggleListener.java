package com.example.blueberrylauncher;

import android.view.View;

import com.example.fireplay.R;

class VideoDetailsToggleListener implements android.view.View.OnClickListener {
	VideoDetailsToggleListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	final VideoDetailsActivity activity;

	/**
	 * Switches between the recommendation panel and a selection panel; 0 is View.VISIBLE and 8 is
	 * View.GONE. When both selection panels are hidden, tvb and comic show episodes and other
	 * types show sources.
	 */
	public void onClick(View view) {
		
		if (activity.episodeLayout.getVisibility() != 0 && activity.sourceLayout.getVisibility() != 0) {
			if ("tvb".equals(activity.videoType) || "comic".equals(activity.videoType)) {
					activity.showEpisodeTabs();
					activity.recommendLayout.setVisibility(8);
					activity.sourceLayout.setVisibility(8);		
				activity.episodeLayout.setVisibility(0);
			

			} else {
			activity.showSourceTabs();
			activity.recommendLayout.setVisibility(8);
			activity.episodeLayout.setVisibility(8);
			activity.sourceLayout.setVisibility(0);
			
			}
		activity.toggleText.setText(R.string.details_choice);
		return;
		}

	else {
	    activity.sourceLayout.setVisibility(8);
		activity.episodeLayout.setVisibility(8);
		activity.recommendLayout.setVisibility(0);
		activity.toggleText
				.setText(R.string.details_recommend);
		return;
	}
	}

}
