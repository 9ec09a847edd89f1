package com.example.blueberrylauncher;

/**
 * Background runnable that hands the last play URL to {@link VodPlayer#mediaCenterPlayer}.
 */
class VlcPlayRunnable implements Runnable {

	final VodPlayer player;

	VlcPlayRunnable(VodPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		// Runs off the UI thread. A null lastUrl means there is nothing to play.
		if (player.lastUrl != null) {
			player.mediaCenterPlayer.play(player.lastUrl);
		}
	}
}
