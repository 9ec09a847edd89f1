/*
 * Forwards lifecycle events of the surface behind vlcHolder to its VideoPlayer: creation builds
 * the player and sets vlcReady, resizing reattaches the display, and destruction releases with
 * false.
 */
package com.alvilin.mediacenter.player;

import android.view.SurfaceHolder;

import com.dorsavo.common.Logger;

class VlcSurfaceCallback implements SurfaceHolder.Callback {

    final VideoPlayer player;

    VlcSurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        this.player.player.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Builds on the stored vlcHolder, not on the holder argument.
        this.player.createPlayer(this.player.vlcHolder);
        this.player.vlcReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.warn("PlayVideo", "surfaceDestroyed() vlc");
        this.player.releasePlayer(false);
    }
}
