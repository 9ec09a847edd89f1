/*
 * Routes clicks from the three buttons of the player's exit dialog by view id. Exit saves progress
 * and history for the built-in player, then dismisses the dialog and finishes the player. Resume
 * restarts the built-in player. Next hands off to the player's next-or-finish logic. Each of these
 * paths closes the dialog.
 */
package com.example.blueberrylauncher;

import android.app.Dialog;
import android.view.View;

import com.example.blueberrylauncher.model.Attribute;
import com.example.fireplay.R;

/**
 * Handles clicks on the exit dialog's buttons: save and exit, resume play, or play next.
 */
class ExitDialogClickListener implements View.OnClickListener {

	final VodPlayer player;
	private final Dialog dialog;

	ExitDialogClickListener(VodPlayer player, Dialog dialog) {
		this.player = player;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_exist_exit_bt:
			// Save playback progress and history unless the alternative player is in use
			if (!player.useMediaCenter) {
				// Movies record under the movie id with episode key "0". Series types use the
				// current episode index as key and also store it as the last episode. The "common"
				// and "baiduyun" types save nothing.
				if ("mov".equals(player.playType)) {
					MainActivity.videoDatabase.savePlayRecord(player.vodInfo.videoId,
							player.playType, "0", player.videoView.getCurrentPosition(), "0");
					MainActivity.videoDatabase.addHistory(new Attribute(player.vodInfo.videoId,
							player.playType, player.vodInfo.poster, player.vodInfo.title));
				} else if (!"common".equals(player.playType)
						&& !"baiduyun".equals(player.playType)) {
					MainActivity.videoDatabase.savePlayRecord(player.seriesInfo.videoId,
							player.playType, player.seriesInfo.episodeIndex + "",
							player.videoView.getCurrentPosition(), "0");
					MainActivity.videoDatabase.addHistory(new Attribute(player.seriesInfo.videoId,
							player.playType, player.seriesInfo.seriesCover,
							player.seriesInfo.seriesTitle));
					MainActivity.videoDatabase.saveLastEpisode(player.seriesInfo.videoId,
							player.playType, player.seriesInfo.episodeIndex + "");
				}
			}
			// The dialog is dismissed before the player finishes, so it is not left attached to a
			// finishing activity.
			dialog.dismiss();
			player.finish();
			break;
		case R.id.player_exist_play_bt:
			// While the alternative player is in use, resuming only closes the dialog.
			if (!player.useMediaCenter) {
				player.videoView.start();
			}
			dialog.dismiss();
			break;
		case R.id.player_exist_next_bt:
			player.playNextOrFinish();
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
