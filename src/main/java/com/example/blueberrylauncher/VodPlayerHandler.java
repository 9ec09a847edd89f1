/*
 * Runs VodPlayer's message-driven actions on the handler's thread, keyed by msg.what. These cover
 * showing controls, resolving and playing URLs, picking episodes, showing errors and removing
 * overlay views from the window. Code 12 is the playback path: the URL in msg.obj goes to the
 * alternative player on a new thread, or to the built-in video view with a resume position.
 */
package com.example.blueberrylauncher;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.dorsavo.common.Logger;

/**
 * Message handler for {@link VodPlayer}, forwarding to the underlying player controls.
 */
class VodPlayerHandler extends Handler {

	final VodPlayer player;

	VodPlayerHandler(VodPlayer player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes 2 and 4 show the control popup with the seek bar (1) or play/pause (0) focused.
		switch (msg.what) {
		case 2:
			player.vodControl.show();
			player.vodControl.focusItem(1);
			break;

		case 4:
			player.vodControl.show();
			player.vodControl.focusItem(0);
			break;

		case 15:
			player.resolvePlayUrl();
			break;

		// Select an episode by index
		case 7:
			// msg.arg1 is the episode index, stored before the current source is replayed.
			player.setIndex = msg.arg1;
			Logger.info("VodPlayer", "MSG_SELECTSET》》》》》》》" + player.setIndex);
			player.onStartupHook();
			player.playCurrentSource();
			break;

		case 17:
			player.showStationUnavailableToast();
			player.finish();
			break;

		// Play the given URL
		case 12:
			// Hand the URL to the alternative player on a background thread
			if (player.useMediaCenter) {
				Logger.warn("isvlc paly url = ", (String) msg.obj);
				player.lastUrl = (String) msg.obj;
				new Thread(new VlcPlayRunnable(player)).start();
			} else {
				Logger.warn("paly url = ", (String) msg.obj);
				// common and baiduyun start from the beginning. Movies resume from the record
				// under episode key "0", and other types from the record for the current episode
				// index, matching how the exit dialog saves them.
				if ("common".equals(player.playType) || "baiduyun".equals(player.playType)) {
					player.videoView.autoPlay = true;
					player.videoView.setVideoUri(Uri.parse((String) msg.obj));
				} else if ("mov".equals(player.playType)) {
					player.videoView.autoPlay = true;
					player.videoView
							.setSeekWhenPrepared(MainActivity.videoDatabase.getPlayRecordTime(
									player.vodInfo.videoId, player.playType, "0"));
					player.videoView.setVideoUri(Uri.parse((String) msg.obj));
				} else {
					player.videoView.autoPlay = true;
					player.videoView.setSeekWhenPrepared(MainActivity.videoDatabase.getPlayRecordTime(
							player.seriesInfo.videoId, player.playType, player.seriesInfo.episodeIndex
									+ ""));
					player.videoView.setVideoUri(Uri.parse((String) msg.obj));
				}
			}
			break;

		// Show an error message
		case 13:
			player.errorDialog.setMessage((String) msg.obj);
			player.errorDialog.show();
			break;

		case 6:
			// A view is removed only while attached, since WindowManager.removeView throws for a
			// view it does not hold.
			if (player.bufferTip.getParent() != null) {
				player.windowManager.removeView(player.bufferTip);
			}
			break;

		case 11:
			if (player.tipText.getParent() != null) {
				player.windowManager.removeView(player.tipText);
			}
			break;

		default:
			break;
		}
	}
}
