/*
 * After a seek finishes, clears the owner's pending seek position to 0, so a later startPlayback
 * with autoPlay seeks to the start. It then notifies the user's seek listener.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.dorsavo.common.Logger;

class SeekCompleteForwarder implements MediaPlayer.OnSeekCompleteListener {
    final VideoSurfaceView owner;

    SeekCompleteForwarder(VideoSurfaceView view)
    {
        super();
            this.owner = view;
    }

    public void onSeekComplete(MediaPlayer mp)
    {
        Logger.info("PlayVideoView", "onSeekComplete");
        this.owner.seekWhenPrepared = 0;
        if (this.owner.userSeekCompleteListener != null)
            this.owner.userSeekCompleteListener.onSeekComplete(mp);
    }
}
