/*
 * Error callback with two codes; VideoPlayer's implementation always returns true.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnErrorListener {

   public abstract boolean onError(MediaPlayerBase player, int what, int extra);
}
