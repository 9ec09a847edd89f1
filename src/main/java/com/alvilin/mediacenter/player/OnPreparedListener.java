/*
 * Called when a player finishes preparing; VideoPlayer then starts playback through its handler.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnPreparedListener {

   public abstract void onPrepared(MediaPlayerBase player);
}
