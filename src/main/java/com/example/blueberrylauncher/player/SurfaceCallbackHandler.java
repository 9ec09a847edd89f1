package com.example.blueberrylauncher.player;

import android.view.SurfaceHolder;

import com.dorsavo.common.Logger;

class SurfaceCallbackHandler implements SurfaceHolder.Callback {

    final VideoSurfaceView owner;

    SurfaceCallbackHandler(VideoSurfaceView playVideoView)
    {
        super();
        this.owner = playVideoView;
    }

    /**
     * Only the new surface size is recorded here.
     */
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
    {
        Logger.info("PlayVideoView", "mSHCallback--->surfaceChanged-->");
        this.owner.surfaceWidth = paramInt2;
        this.owner.surfaceHeight = paramInt3;
        boolean mIsStart = (this.owner.targetState == 3) && (this.owner.videoWidth == paramInt2) && (this.owner.videoHeight != paramInt3);
        if ((this.owner.mediaPlayer != null) && (mIsStart));
    }

    /**
     * A ready surface is openVideo's second precondition, so a URI set earlier opens now.
     */
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
    {
        Logger.info("PlayVideoView", "mSHCallback--->surfaceCreated");
        this.owner.surfaceHolder = paramSurfaceHolder;
        this.owner.openVideo();
    }

    /**
     * The holder is cleared first so any later openVideo waits for a new surface.
     * stopPlayback(true) also drops the requested state.
     */
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
    {
        Logger.info("PlayVideoView", "mSHCallback--->surfaceDestroyed-->");
        this.owner.surfaceHolder = null;
        if ((this.owner.progressBar != null) && (this.owner.progressBar.getParent() != null))
            this.owner.windowManager.removeView(this.owner.progressBar);
        this.owner.stopPlayback(true);
    }
}
