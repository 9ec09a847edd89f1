/*
 * On a video size change, rereads width and height from the player and fixes the surface buffer to
 * them. A zero dimension, as reported while the size is unknown, leaves the buffer size alone.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class VideoSizeForwarder implements MediaPlayer.OnVideoSizeChangedListener {

    final VideoSurfaceView owner;

    VideoSizeForwarder(VideoSurfaceView view)
    {
        super();
         this.owner = view;
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
        Logger.info("PlayVideoView", "onVideoSizeChanged------>width=" + width + ",height" + height);
        this.owner.videoWidth = mp.getVideoWidth();
        this.owner.videoHeight = mp.getVideoHeight();
        if ((this.owner.videoWidth != 0) && (this.owner.videoHeight != 0))
            this.owner.getHolder().setFixedSize(this.owner.videoWidth, this.owner.videoHeight);
    }
}
