/*
 * Layout-change callback; VideoPlayer reacts by reapplying the 16:9 aspect to the surface.
 */
package com.alvilin.mediacenter.player;

public abstract interface OnLayoutChangedListener {

   public abstract void onLayoutChanged(MediaPlayerBase player, int left, int top);
}
