package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {

    final VideoSurfaceView owner;

    VideoSizeForwarder(VideoSurfaceView playVideoView)
    {
        super();
         this.owner = playVideoView;
    }

    /**
     * Reads the size back from the player, not from the arguments. A 0 width or height leaves the
     * surface size unchanged.
     */
    public void onVideoSizeChanged(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
        Logger.info("PlayVideoView", "onVideoSizeChanged------>width=" + paramInt1 + ",height" + paramInt2);
        this.owner.videoWidth = paramMediaPlayer.getVideoWidth();
        this.owner.videoHeight = paramMediaPlayer.getVideoHeight();
        if ((this.owner.videoWidth != 0) && (this.owner.videoHeight != 0))
            this.owner.getHolder().setFixedSize(this.owner.videoWidth, this.owner.videoHeight);
    }
}
