package com.example.blueberrylauncher;

import android.view.View;
import android.widget.Toast;

import com.example.blueberrylauncher.model.Attribute;

/**
 * Toggles the "favorite" state. Removes the item from favorites if currently favorited,
 * otherwise adds it.
 */
class FavoriteClickListener implements View.OnClickListener {

	final VideoDetailsActivity activity;

	FavoriteClickListener(VideoDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag and button label are changed only after the controller call, so they always
		// move together.
		if (activity.isFavorite) {
			MainActivity.videoDatabase.removeFavorite(activity.videoType, activity.mediaInfo.getId());
			activity.isFavorite = false;
			activity.favoriteButton.setText("收藏");
			Toast.makeText(activity, "取消收藏成功！", Toast.LENGTH_SHORT).show();
		} else {
			// Movies store their Movie's videoId as the third attribute field and other types
			// their Series' videoId. Removal uses only the type and the mediaInfo id.
			if ("mov".equals(activity.videoType)) {
				MainActivity.videoDatabase.addFavorite(new Attribute(activity.mediaInfo.getId(),
						activity.videoType, activity.videoItem.getPlayInfo().videoId, activity.mediaInfo.getSubtitle()));
			} else {
				MainActivity.videoDatabase.addFavorite(new Attribute(activity.mediaInfo.getId(),
						activity.videoType, activity.episode.getPlayInfo().videoId, activity.mediaInfo.getSubtitle()));
			}
			activity.isFavorite = true;
			activity.favoriteButton.setText("取消");
			Toast.makeText(activity, "新增收藏成功！", Toast.LENGTH_SHORT).show();
		}
	}
}
