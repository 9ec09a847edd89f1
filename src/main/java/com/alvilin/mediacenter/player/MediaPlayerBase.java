/*
 * Abstract player API through which VideoPlayer drives either of two implementations. create(true)
 * logs the choice and returns DefMediaPlayer.getInstance(), and create(false) returns
 * VlcMediaPlayer.getInstance(). Callers set a display, the listeners and a data source, call
 * prepare(), then play() once preparation is reported. Every listener callback receives the player
 * that raised the event.
 */
package com.alvilin.mediacenter.player;

import android.view.SurfaceHolder;

import com.dorsavo.common.Logger;

public abstract class MediaPlayerBase {

   protected static MediaPlayerBase createDefaultPlayer() {
     Logger.debug("blueberry-abs", "using DefMediaPlayer");
     return DefMediaPlayer.getInstance();
   }

   public static MediaPlayerBase create(boolean useDefaultPlayer) {
     return useDefaultPlayer ? createDefaultPlayer() : createVlcPlayer();
   }

   protected static MediaPlayerBase createVlcPlayer() {
    Logger.debug("blueberry-abs", "using VlcMediaPlayer");
     return VlcMediaPlayer.getInstance();
   }

   public abstract int getCurrentPosition();

   public abstract int getDuration();

   public abstract int getVideoHeight();

   public abstract int getVideoWidth();

   public abstract boolean isPlaying();

   public abstract void pause();

   public abstract void prepare();

   public abstract void release();

   public abstract void seekTo(int position);

   public abstract void setDataSource(String path);

   public abstract void setDisplay(SurfaceHolder holder);

   public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

   public abstract void setOnCompletionListener(OnCompletionListener listener);

   public abstract void setOnErrorListener(OnErrorListener listener);

   public abstract void setOnInfoListener(OnInfoListener listener);

   public abstract void setOnLayoutChangedListener(OnLayoutChangedListener listener);

   public abstract void setOnPreparedListener(OnPreparedListener listener);

   public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

   /**
    * VideoPlayer calls start() only on its default-player path, before setting the source; first
    * playback and resuming both go through play().
    */
   public abstract void start();

   public abstract void play();
}
