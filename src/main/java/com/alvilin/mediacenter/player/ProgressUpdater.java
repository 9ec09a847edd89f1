/*
 * Polling task that runs only while the DefMediaPlayer instance is playing and a size listener is
 * set. Each run reports the position and duration through that listener's width and height
 * arguments, then reposts the owner's updater so polling continues.
 */
package com.alvilin.mediacenter.player;

class ProgressUpdater implements Runnable{
    final DefMediaPlayer owner;
    ProgressUpdater(DefMediaPlayer player) {
        this.owner = player;
    }

    public void run() {
        if(DefMediaPlayer.instance != null && this.owner.onVideoSizeChangedListener != null && DefMediaPlayer.instance.isPlaying()) {
            int position = DefMediaPlayer.instance.getCurrentPosition();
            int duration = DefMediaPlayer.instance.getDuration();
            this.owner.onVideoSizeChangedListener.onVideoSizeChanged(this.owner, position, duration);
            this.owner.handler.post(this.owner.progressUpdater);
        }

    }
}
