package com.example.blueberrylauncher;

import com.dorsavo.common.AppConfig;
import com.example.blueberrylauncher.model.Episode;
import com.example.blueberrylauncher.model.VideoItem;

/**
 * Loads the detail record for videoId, stores it as activity.mediaInfo and posts message 11 so the
 * handler can fill the screen (13 when the server gave no detail).
 */
class VideoDetailLoader implements Runnable {

	VideoDetailLoader(VideoDetailsActivity activity) {
		this.activity = activity;
	}
	final VideoDetailsActivity activity;

	public void run() {
		// mov and baiduyun are loaded into a VideoItem and every other type into an Episode.
		// Handler case 11 makes the same split, so both must list the same types.
		if ("mov".equals(activity.videoType) || "baiduyun".equals(activity.videoType)) {
			activity.videoItem = new VideoItem();
			// The URL is the server URL plus a query, for example
			// blumedia/video_detail.php?video=mov&id=123.
			MainActivity.mediaInfoParser.fillDetail(
					activity.videoType, activity.videoItem,
					(new StringBuilder(String.valueOf(AppConfig
							.getServerUrl("blumedia/video_detail.php?"))))
							.append("video=").append(activity.videoType)
							.append("&id=").append(activity.videoId)
							.toString(), activity.videoId);
			if (activity.videoItem.getPlayInfo() == null) { // nothing the server knows: the user is told
				activity.handler.sendEmptyMessage(13);
				return;
			}
			// These copies run after fillDetail, so they see whatever it set on the record.
			activity.videoItem.getPlayInfo().videoId = activity.videoItem.getId();
			activity.videoItem.getPlayInfo().poster = activity.videoItem.label;
			activity.videoItem.getPlayInfo().title = activity.videoItem.getSubtitle();
			activity.mediaInfo = activity.videoItem;
			activity.handler.sendEmptyMessage(11);
			return;
		}
		activity.episode= new Episode();
		MainActivity.mediaInfoParser.fillDetail(activity.videoType,
				activity.episode,
				(new StringBuilder(String.valueOf(AppConfig
						.getServerUrl("blumedia/video_detail.php?"))))
						.append("video=").append(activity.videoType)
						.append("&id=").append(activity.videoId)
						.toString(), activity.videoId);
		if (activity.episode.getPlayInfo() == null) {
			activity.handler.sendEmptyMessage(13);
			return;
		}
		activity.episode.getPlayInfo().videoId = activity.episode.getId();
		activity.episode.getPlayInfo().seriesCover = activity.episode.tag;
		activity.episode.getPlayInfo().seriesTitle = activity.episode.getSubtitle();
		activity.mediaInfo = activity.episode;
		activity.handler.sendEmptyMessage(11);
		
		return;

	}

}
