/*
 * Puts the owner into error state -1 for both current and target, resets the player, hides loading
 * and then calls the user's error listener.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class ErrorForwarder implements MediaPlayer.OnErrorListener {
    
    final VideoSurfaceView owner;
    
    ErrorForwarder(VideoSurfaceView view)
    {
        super();
        this.owner = view;
    }

    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        Logger.debug("PlayVideoView", "Error: " + what + "," + extra);
        owner.currentState = -1;
        owner.targetState = -1;
        this.owner.mediaPlayer.reset();
        owner.hideLoading();
        if (this.owner.userErrorListener != null)
            this.owner.userErrorListener.onError(mp, what, extra);
        // Returning true marks the error as handled, so the player does not go on to call its
        // completion listener.
        return true;
    }
}
