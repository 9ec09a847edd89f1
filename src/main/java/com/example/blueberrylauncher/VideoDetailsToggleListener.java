/*
 * Flips the lower area of the detail screen between the recommendation panel and one selection
 * panel, filling the selection tabs before showing them and updating the toggle label to match.
 */
package com.example.blueberrylauncher;

import android.view.View;

import com.example.fireplay.R;

class VideoDetailsToggleListener implements android.view.View.OnClickListener {
	VideoDetailsToggleListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	final VideoDetailsActivity activity;

	/**
	 * Switches between the recommendation panel and a selection panel. When both selection panels
	 * are hidden, tvb and comic show episodes and other types show sources.
	 */
	public void onClick(View view) {
		
		// Anything not VISIBLE counts as hidden here, so a panel left INVISIBLE is treated the
		// same as GONE.
		if (activity.episodeLayout.getVisibility() != View.VISIBLE && activity.sourceLayout.getVisibility() != View.VISIBLE) {
			if ("tvb".equals(activity.videoType) || "comic".equals(activity.videoType)) {
					activity.showEpisodeTabs();
					activity.recommendLayout.setVisibility(View.GONE);
					activity.sourceLayout.setVisibility(View.GONE);		
				activity.episodeLayout.setVisibility(View.VISIBLE);
			

			} else {
			activity.showSourceTabs();
			activity.recommendLayout.setVisibility(View.GONE);
			activity.episodeLayout.setVisibility(View.GONE);
			activity.sourceLayout.setVisibility(View.VISIBLE);
			
			}
		// The label reads details_choice while a selection panel is open and details_recommend
		// while recommendations are shown; the first click on a tvb title, for example, opens
		// episodes and sets details_choice.
		activity.toggleText.setText(R.string.details_choice);
		return;
		}

	else {
	    activity.sourceLayout.setVisibility(View.GONE);
		activity.episodeLayout.setVisibility(View.GONE);
		activity.recommendLayout.setVisibility(View.VISIBLE);
		activity.toggleText
				.setText(R.string.details_recommend);
		return;
	}
	}

}
