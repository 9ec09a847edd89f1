package com.alvilin.mediacenter.player;

/**
 * Stand-in for the VLC back end: no VLC engine is to be had, so this plays through the platform
 * player exactly as DefMediaPlayer does. It exists so that MediaPlayerBase.create(false) and
 * VideoPlayer's vlc path have their back end; VideoPlayer tells it apart by its class.
 */
public class VlcMediaPlayer extends DefMediaPlayer {

   static VlcMediaPlayer instance;

   public static synchronized VlcMediaPlayer getInstance() {
      if (instance == null) {
         instance = new VlcMediaPlayer();
      }
      return instance;
   }

   public void release() {
      super.release();
      if (instance == this) {
         instance = null;
      }
   }
}
