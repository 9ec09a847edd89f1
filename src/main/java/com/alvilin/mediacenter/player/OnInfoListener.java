/*
 * Info callback with two codes; VideoPlayer checks the first for not-seekable.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnInfoListener {

   public abstract boolean onInfo(MediaPlayerBase player, int what, int extra);
}
