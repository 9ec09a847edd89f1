package com.example.blueberrylauncher;

import android.widget.RadioGroup;

import com.example.blueberrylauncher.model.EpisodeLink;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for tab selection changes and swaps the visible layout / episode list.
 */
class VideoDetailsTabListener implements RadioGroup.OnCheckedChangeListener {

	final VideoDetailsActivity activity;

	VideoDetailsTabListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The child position, not the view id, is what indexes the per-tab name and episode lists
		// below.
		android.view.View selected = activity.tabGroup.findViewById(checkedId);
		activity.selectedIndex = activity.tabGroup.indexOfChild(selected);

		if ("tvb".equals(activity.videoType)) {
			// For tvb each element of getEpisodeLists() is itself a list, and the one at the tab
			// position becomes the current episode list.
			activity.episode.getPlayInfo().items =
					(ArrayList) activity.episode.getPlayInfo().getEpisodeLists().get(activity.selectedIndex);
		} else if ("show".equals(activity.videoType)) {
			List<String> titles = new ArrayList<String>();
			List<String> ids = new ArrayList<String>();
			activity.filterEpisodes("show",
					(String) activity.episode.getPlayInfo().getSources().get(activity.selectedIndex),
					activity.allEpisodes, ids, titles);
			// The old list is emptied first. When filterEpisodes returns no ids, no new list is
			// assigned, so the group is left with the emptied one.
			if (activity.episode.getPlayInfo().getEpisodeLists() != null) {
				activity.episode.getPlayInfo().getEpisodeLists().clear();
			}
			ArrayList<EpisodeLink> episodes = new ArrayList<EpisodeLink>();
			if (ids.size() > 0) {
				for (int i = 0; i < ids.size(); i++) {
					// Keys are zero-based positions as strings, e.g. "0", "1". Titles and ids are
					// read by the same index, so filterEpisodes must fill both lists to equal length.
					episodes.add(new EpisodeLink("" + i, titles.get(i), ids.get(i)));
				}
				activity.episode.getPlayInfo().items = episodes;
			}
		} else if ("comic".equals(activity.videoType)) {
			List<String> titles = new ArrayList<String>();
			List<String> ids = new ArrayList<String>();
			activity.filterEpisodes("comic",
					(String) activity.episode.getPlayInfo().getSources().get(activity.selectedIndex),
					activity.allEpisodes, ids, titles);
			if (activity.episode.getPlayInfo().getEpisodeLists() != null) {
				activity.episode.getPlayInfo().getEpisodeLists().clear();
			}
			ArrayList<EpisodeLink> episodes = new ArrayList<EpisodeLink>();
			if (ids.size() > 0) {
				for (int i = 0; i < ids.size(); i++) {
					episodes.add(new EpisodeLink("" + i, titles.get(i), ids.get(i)));
				}
				activity.episode.getPlayInfo().items = episodes;
			}
		}

		// If an episode layout is already showing, stay in episode view; otherwise return to the
		// detail view.
		if (activity.showLayout.getVisibility() == android.view.View.VISIBLE
				|| activity.tvbLayout.getVisibility() == android.view.View.VISIBLE) {
			activity.detailLayout.setVisibility(android.view.View.GONE);
			// tvb and comic use the grouped layout in showLayout, while show uses tvbLayout.
			if ("tvb".equals(activity.videoType) || "comic".equals(activity.videoType)) {
				activity.showGroupedEpisodes();
				activity.tvbLayout.setVisibility(android.view.View.GONE);
				activity.showLayout.setVisibility(android.view.View.VISIBLE);
			} else if ("show".equals(activity.videoType)) {
				activity.showEpisodeList();
				activity.showLayout.setVisibility(android.view.View.GONE);
				activity.tvbLayout.setVisibility(android.view.View.VISIBLE);
			}
		} else {
			// Movies keep their existing button label. Other types show the resume or play label
			// depending on resumable.
			if (!"mov".equals(activity.videoType)) {
				if (activity.resumable) {
					activity.playButton.setText("续播");
				} else {
					activity.playButton.setText("播放");
				}
			}
			activity.showEpisodeList();
			activity.detailLayout.setVisibility(android.view.View.VISIBLE);
			activity.tvbLayout.setVisibility(android.view.View.GONE);
		}
	}
}
