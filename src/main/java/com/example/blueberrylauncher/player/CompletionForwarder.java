/*
 * On playback completion, sets both of the owner's states to 5 and notifies the user's completion
 * listener. When autoPlay is on, it then asks the hosting VodPlayer to play the next item or
 * finish; that cast requires the view's context to be a VodPlayer.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;

import com.example.blueberrylauncher.VodPlayer;

class CompletionForwarder implements MediaPlayer.OnCompletionListener {
    final VideoSurfaceView owner;

    CompletionForwarder(VideoSurfaceView view) {
        super();
        this.owner = view;
    }


    @Override
    public void onCompletion(MediaPlayer player) {
        this.owner.currentState = 5;
        this.owner.targetState = 5;
        if (this.owner.userCompletionListener != null)
            this.owner.userCompletionListener.onCompletion(player);
        if (owner.autoPlay) {
            ((VodPlayer) owner.context).playNextOrFinish();
        }
   }
}
