/*
 * Runs on the thread whose Looper created it and applies the results of background work to
 * VideoDetailsActivity: PosterLoadTask posts 0, and VideoDetailLoader posts 11 or 13. Case 11
 * needs the loader to have set mediaInfo and, depending on type, either videoItem or episode; it
 * then starts the poster load, which later returns as message 0.
 */
package com.example.blueberrylauncher;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorsavo.common.AppConfig;
import com.dorsavo.common.Logger;
import com.dorsavo.common.resolver.Md5Util;
import com.example.blueberrylauncher.util.BitmapUtils;
import com.example.fireplay.R;

/**
 * Message 0 shows the poster, 11 fills the screen after the detail loads, 1 starts the arrow
 * animation, 12 shows the loading dialog with message.obj, which must be a String, and 13 tells the
 * user the detail could not be loaded.
 */
class VideoDetailsHandler extends Handler {

	VideoDetailsHandler(VideoDetailsActivity activity) {
		super();
		this.activity = activity;
		
	}
	final VideoDetailsActivity activity;
	
	public void handleMessage(Message message) {
		
		switch (message.what) {
		default:
			return;

		case 0:
			Logger.info("VideoDetailsActivity", "MSG_3DPOST>>>");
			// The bitmap stays null when both the cache and the download failed, and the poster
			// view is then left unchanged.
			if (activity.posterBitmap != null) {

				activity.posterImage.setImageBitmap(BitmapUtils.scaleBitmap(
						activity.posterBitmap, 50));

				activity.posterBitmap.recycle();
			}
			break;
			
		case 11: {
			// The loading dialog is dismissed first, so it is already closed if a later step
			// throws.
			activity.loadingDialog.cancelLoading();
			// Poster URL example: server URL plus blumedia/poster/tvb/ plus Md5Util.sign(id) plus
			// .jpg. This needs mediaInfo to be set by the loader first.
			activity.loadPoster((new StringBuilder(String.valueOf(AppConfig
					.getServerUrl("blumedia/poster/")))).append(
					activity.videoType).append("/")
					.append(Md5Util.sign(activity.mediaInfo.getId())).append(".jpg")
					.toString());
			activity.isFavorite = MainActivity.videoDatabase.isFavorite(activity.videoType,  //判断是否收藏
					activity.mediaInfo.getId());
			activity.resumable = MainActivity.videoDatabase.hasLastEpisode( //判断是否有电影记忆，是否能够继续播放
					activity.mediaInfo.getId(), activity.videoType);
			// Movies and baiduyun use videoItem, the record VideoDetailLoader fills for them, and
			// every other type uses episode. resumable is forced to false here, so for these types
			// the play button never reads 续播.
			if ("mov".equals(activity.videoType) || "baiduyun".equals(activity.videoType)) {   //如果是电影或者百度
				activity.bindCategoryTabs(activity.videoItem.getPlayInfo().getSources(), 0);  //获取源选择
				activity.bindRecommendations(activity.videoItem.getRecommendations());
				activity.resumable = false;
			} else {
				
				activity.bindSeriesTabs(activity.episode.getPlayInfo().getSources(), 0);   //绑定剧集的播放源选项卡
			}
			// The favorite layout appears only for the non-movie types, while the favorite button
			// below is shown for every type except baiduyun.
			if (!activity.videoType.equals("mov") && !activity.videoType.equals("baiduyun")){
				activity.favoriteLayout.setVisibility(View.VISIBLE);//如果是电视剧等可以收藏
		      }
			
			activity.playButton.setVisibility(View.VISIBLE);  //播放按钮可视
			if(activity.resumable){    //如果还可以继续，播放按钮显示为续播
				activity.playButton.setText("续播");
			}
			
			if (!activity.videoType.equals("baiduyun"))   //如果不是百度
			activity.favoriteButton.setVisibility(View.VISIBLE);  //收藏按钮可视
			
			if (activity.isFavorite)
				activity.favoriteButton.setText("取消");
			else
				activity.favoriteButton.setText("收藏");
			activity.titleText.setText(activity.mediaInfo.getSubtitle());
			activity.directorText.setText((new StringBuilder("导演：")).append(
					activity.mediaInfo.getDirector()).toString());
			activity.actorText.setText((new StringBuilder("演员：")).append(
					activity.mediaInfo.getActors()).toString());

			activity.summaryText.setText(activity.mediaInfo.getSummary());
			activity.sumText.setText("");
			activity.pictureText.setText("");
			 // The quality picker defaults to 超清 each time details load, and focus lands on the
			 // play button.
			 activity.selectQuality("超清");
			activity.playButton.requestFocus();
		}
		break;	
		case 1: {
		Animation animation = AnimationUtils.loadAnimation(
				activity, R.anim.triangleeffect);
		activity.arrowView.setVisibility(View.VISIBLE);
		activity.arrowView.startAnimation(animation);
		return;
	}

		case 13:
			// On failure the loading dialog closes and the user gets a confirm dialog instead of
			// the detail screen.
			activity.loadingDialog.cancelLoading();
			activity.showConfirmDialog("获取影片信息失败，请稍后重试！");
			break;

		case 12: {
			// message.obj must be a String or null; any other type throws ClassCastException.
			activity.loadingDialog.setMessage((String) message.obj);
			activity.loadingDialog.show(0);
		}
		break;

	}

}
}
