/*
 * Keeps the owner's buffer percentage current for getBufferPercentage to report, then hands each
 * update to the user's buffering listener when one is set.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

class BufferingUpdateForwarder implements MediaPlayer.OnBufferingUpdateListener {
    
    final VideoSurfaceView owner;
    
    BufferingUpdateForwarder(VideoSurfaceView view)
    {
        super();
        this.owner = view;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        this.owner.bufferPercentage = percent;
        if (this.owner.userBufferingListener != null)
            this.owner.userBufferingListener.onBufferingUpdate(mp, percent);
    }
}
