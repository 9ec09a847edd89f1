/*
 * Ties the player to the life of the view's surface. Creation stores the holder and calls
 * openVideo, which proceeds only once a URI is also set. A size change records the surface size.
 * Destruction clears the holder, detaches the progress-bar overlay and releases the player with
 * its target state reset.
 */
package com.example.blueberrylauncher.player;

import android.view.SurfaceHolder;

import com.dorsavo.common.Logger;

class SurfaceCallbackHandler implements SurfaceHolder.Callback {

    final VideoSurfaceView owner;

    SurfaceCallbackHandler(VideoSurfaceView view)
    {
        super();
        this.owner = view;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        Logger.info("PlayVideoView", "mSHCallback--->surfaceChanged-->");
        this.owner.surfaceWidth = width;
        this.owner.surfaceHeight = height;
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        Logger.info("PlayVideoView", "mSHCallback--->surfaceCreated");
        this.owner.surfaceHolder = holder;
        this.owner.openVideo();
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Logger.info("PlayVideoView", "mSHCallback--->surfaceDestroyed-->");
        this.owner.surfaceHolder = null;
        if ((this.owner.progressBar != null) && (this.owner.progressBar.getParent() != null))
            this.owner.windowManager.removeView(this.owner.progressBar);
        this.owner.stopPlayback(true);
    }
}
