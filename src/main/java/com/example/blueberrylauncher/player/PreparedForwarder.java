/*
 * Once the player is prepared, sets the owner's state to 2, records the video size and notifies
 * the user's prepared listener. It then fixes the surface buffer to the video size and calls
 * startPlayback, which now sees a playback state and starts.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class PreparedForwarder implements MediaPlayer.OnPreparedListener {

    final VideoSurfaceView owner;

    PreparedForwarder(VideoSurfaceView view)
    {
        super();
         this.owner = view;
    }

    public void onPrepared(MediaPlayer mp)
    {
        this.owner.currentState = 2;
        this.owner.videoWidth = mp.getVideoWidth();
        this.owner.videoHeight = mp.getVideoHeight();
        Logger.info("PlayVideoView", "onPrepared : W " + this.owner.videoWidth + " H " + this.owner.videoHeight);
        if (owner.userPreparedListener != null)
            owner.userPreparedListener.onPrepared(this.owner.mediaPlayer);
        owner.getHolder().setFixedSize(owner.videoWidth, owner.videoHeight);
        owner.startPlayback();
    }
}
