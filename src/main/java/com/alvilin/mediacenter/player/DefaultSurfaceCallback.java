/*
 * Forwards lifecycle events of the default video surface to its VideoPlayer, building the player
 * when the surface appears and releasing it with true when it goes.
 */
package com.alvilin.mediacenter.player;

import android.view.SurfaceHolder;

import com.dorsavo.common.Logger;

class DefaultSurfaceCallback implements SurfaceHolder.Callback {

    final VideoPlayer player;

    DefaultSurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        this.player.player.setDisplay(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.player.createPlayer(this.player.defHolder);
        // defReady is raised only after createPlayer returns, and is cleared before release on
        // destroy.
        this.player.defReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.warn("PlayVideo", "surfaceDestroyed() def");
        this.player.defReady = false;
        this.player.releasePlayer(true);
    }
}
