package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class SeekCompleteForwarder implements MediaPlayer.OnSeekCompleteListener {
    final VideoSurfaceView owner;

    SeekCompleteForwarder(VideoSurfaceView playVideoView)
    {
        super();
            this.owner = playVideoView;
    }

    /**
     * Clears the pending seek so a later startPlayback does not jump back to it.
     */
    public void onSeekComplete(MediaPlayer paramMediaPlayer)
    {
        Logger.info("PlayVideoView", "onSeekComplete");
        this.owner.seekWhenPrepared = 0;
        if (this.owner.userSeekCompleteListener != null)
            this.owner.userSeekCompleteListener.onSeekComplete(paramMediaPlayer);
    }
}
