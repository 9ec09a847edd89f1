/*
 * Handles player info events. Buffering start shows the owner's loading dialog. Buffering end
 * attaches the owner's progress bar as a window overlay if it is not yet attached, then hides
 * loading. Every other code goes to the user's info listener.
 */
package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorsavo.common.Logger;

class InfoForwarder implements MediaPlayer.OnInfoListener {
    
    final VideoSurfaceView owner;
    
    InfoForwarder(VideoSurfaceView view)
    {
        super();
         this.owner = view;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        Logger.info("PlayVideoView", "OnInfoListener-------->what:" + what + ",  extra :" + extra);
        
        // The progress-bar window is centered and wraps its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay takes neither focus nor touches, so key and touch input stay with the
        // activity beneath it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Buffering start and end show and hide loading. Only other codes reach the user info
        // listener.
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_END: 
            Logger.info("PlayVideoView", "MEDIA_INFO_BUFFERING_END");
            // Checking for no parent keeps the same view from being added twice; stopPlayback and
            // surfaceDestroyed remove it again.
            if ((this.owner.progressBar != null) && (this.owner.progressBar.getParent() == null)) {
                this.owner.windowManager.addView(this.owner.progressBar, params);
            }
            this.owner.hideLoading();
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_START: 
            Logger.info("PlayVideoView", "MEDIA_INFO_BUFFERING_START");
            // showLoading does nothing while a dialog already exists, so repeated buffering starts
            // open only one dialog.
            this.owner.showLoading("");
            break;
        default:
            if (this.owner.userInfoListener != null)
                this.owner.userInfoListener.onInfo(mp, what, extra);

        }
        return false;
    }
}
