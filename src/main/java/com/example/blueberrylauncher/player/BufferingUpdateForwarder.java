package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

class BufferingUpdateForwarder implements MediaPlayer.OnBufferingUpdateListener {
    
    final VideoSurfaceView owner;
    
    BufferingUpdateForwarder(VideoSurfaceView playVideoView)
    {
        super();
        this.owner = playVideoView;
    }

    /**
     * Stores the percentage for getBufferPercentage even when no user listener is set.
     */
    public void onBufferingUpdate(MediaPlayer paramMediaPlayer, int paramInt)
    {
        this.owner.bufferPercentage = paramInt;
        if (this.owner.userBufferingListener != null)
            this.owner.userBufferingListener.onBufferingUpdate(paramMediaPlayer, paramInt);
    }
}
