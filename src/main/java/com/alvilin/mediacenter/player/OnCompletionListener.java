/*
 * Called when playback ends; VideoPlayer then asks its host for the next item.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnCompletionListener {

   public abstract void onCompletion(MediaPlayerBase player);
}
