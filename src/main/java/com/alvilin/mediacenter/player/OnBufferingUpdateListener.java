/*
 * Callback that receives the player and its buffered percentage, which VideoPlayer stores.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnBufferingUpdateListener {

   public abstract void onBufferingUpdate(MediaPlayerBase player, int percent);
}
