/*
 * Size callback; ProgressUpdater also uses it to report position and duration.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnVideoSizeChangedListener {

   public abstract void onVideoSizeChanged(MediaPlayerBase player, int width, int height);
}
