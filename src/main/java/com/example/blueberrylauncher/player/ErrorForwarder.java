package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class ErrorForwarder implements MediaPlayer.OnErrorListener {
    
    final VideoSurfaceView owner;
    
    ErrorForwarder(VideoSurfaceView playVideoView)
    {
        super();
        this.owner = playVideoView;
    }

    /**
     * owner.mediaPlayer must be non-null here, since it is reset. Returning true marks the error
     * handled, so MediaPlayer does not also call onCompletion.
     */
    public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
        Logger.debug("PlayVideoView", "Error: " + paramInt1 + "," + paramInt2);
        owner.currentState = -1;
        owner.targetState = -1;
        this.owner.mediaPlayer.reset();
        owner.hideLoading();
        if (this.owner.userErrorListener != null)
            this.owner.userErrorListener.onError(paramMediaPlayer, paramInt1, paramInt2);
        return true;
    }
}
