/*
 * Wraps one platform MediaPlayer and passes its callbacks on to this class's own listener fields,
 * always naming the wrapper rather than the platform player as the source. The constructor
 * registers the wrapper as all six platform listeners, and each callback checks its matching field
 * before forwarding. The order the platform player needs is start() to reset it to idle, then
 * setDataSource, then prepare, then play once onPrepared has fired. play posts progressUpdater on
 * the main looper, and both start() and release() remove it again.
 */
package com.alvilin.mediacenter.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.dorsavo.common.Logger;

import java.io.IOException;

/**
 * The default back end: android.media.MediaPlayer behind MediaPlayerBase, reporting its callbacks
 * with itself as the player. One instance at a time; release() drops it so getInstance() builds
 * a fresh one.
 */
public class DefMediaPlayer extends MediaPlayerBase implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

   /**
    * The singleton read by getInstance and cleared by release; VlcMediaPlayer hides it with a
    * field of its own, so the two back ends never share an instance.
    */
   static DefMediaPlayer instance;
   final MediaPlayer mediaPlayer = new MediaPlayer();
   /**
    * Bound to the main looper, so progressUpdater runs on the UI thread whichever thread calls
    * play.
    */
   final Handler handler = new Handler(Looper.getMainLooper());
   final ProgressUpdater progressUpdater = new ProgressUpdater(this);
   OnVideoSizeChangedListener onVideoSizeChangedListener;
   private OnBufferingUpdateListener onBufferingUpdateListener;
   private OnCompletionListener onCompletionListener;
   private OnErrorListener onErrorListener;
   private OnInfoListener onInfoListener;
   private OnLayoutChangedListener onLayoutChangedListener;
   private OnPreparedListener onPreparedListener;

   /**
    * Protected so that VlcMediaPlayer can reuse the wiring; every platform callback reaches the
    * forwarding methods below.
    */
   protected DefMediaPlayer() {
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnCompletionListener(this);
      mediaPlayer.setOnErrorListener(this);
      mediaPlayer.setOnInfoListener(this);
      mediaPlayer.setOnBufferingUpdateListener(this);
      mediaPlayer.setOnVideoSizeChangedListener(this);
   }

   /**
    * Built lazily under the class lock; once release has cleared the field, the next call builds a
    * wrapper around a new platform player.
    */
   public static synchronized DefMediaPlayer getInstance() {
      if (instance == null) {
         instance = new DefMediaPlayer();
      }
      return instance;
   }

   public int getCurrentPosition() {
      return mediaPlayer.getCurrentPosition();
   }

   public int getDuration() {
      return mediaPlayer.getDuration();
   }

   public int getVideoHeight() {
      return mediaPlayer.getVideoHeight();
   }

   public int getVideoWidth() {
      return mediaPlayer.getVideoWidth();
   }

   public boolean isPlaying() {
      return mediaPlayer.isPlaying();
   }

   public void pause() {
      mediaPlayer.pause();
   }

   /**
    * prepareAsync returns at once, and readiness is reported later through onPrepared to
    * onPreparedListener, so play must wait for that callback.
    */
   public void prepare() {
      mediaPlayer.prepareAsync();
   }

   public void release() {
      // Pending progress runs are removed before the platform player is released, so none of them
      // reaches a released player.
      handler.removeCallbacks(progressUpdater);
      mediaPlayer.release();
      // The field is cleared only when it holds this object; releasing a VlcMediaPlayer leaves
      // DefMediaPlayer's own instance untouched.
      if (instance == this) {
         instance = null;
      }
   }

   public void seekTo(int position) {
      mediaPlayer.seekTo(position);
   }

   /**
    * A source that cannot be opened is reported through the error listener.
    */
   public void setDataSource(String path) {
      try {
         mediaPlayer.setDataSource(path);
      } catch (IOException e) {
         Logger.warn("DefMediaPlayer", "Unable to open " + path + ": " + e);
         // Only IOException is caught here; other exceptions from setDataSource reach the caller.
         // The failure is reported with extra 0, and the listener's answer is ignored.
         onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
      }
   }

   public void setDisplay(SurfaceHolder holder) {
      mediaPlayer.setDisplay(holder);
   }

   public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
      onBufferingUpdateListener = listener;
   }

   public void setOnCompletionListener(OnCompletionListener listener) {
      onCompletionListener = listener;
   }

   public void setOnErrorListener(OnErrorListener listener) {
      onErrorListener = listener;
   }

   public void setOnInfoListener(OnInfoListener listener) {
      onInfoListener = listener;
   }

   public void setOnLayoutChangedListener(OnLayoutChangedListener listener) {
      onLayoutChangedListener = listener;
   }

   public void setOnPreparedListener(OnPreparedListener listener) {
      onPreparedListener = listener;
   }

   public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
      onVideoSizeChangedListener = listener;
   }

   /**
    * Returns the player to idle so that a new source can be set.
    */
   public void start() {
      // Progress updates are stopped before the reset, because the player has no source until
      // setDataSource is called again.
      handler.removeCallbacks(progressUpdater);
      mediaPlayer.reset();
   }

   public void play() {
      mediaPlayer.start();
      // Posted once, right after playback starts; any repetition is up to ProgressUpdater.
      handler.post(progressUpdater);
   }

   public void onPrepared(MediaPlayer mp) {
      if (onPreparedListener != null)
         onPreparedListener.onPrepared(this);
   }

   public void onCompletion(MediaPlayer mp) {
      if (onCompletionListener != null)
         onCompletionListener.onCompletion(this);
   }

   public boolean onError(MediaPlayer mp, int what, int extra) {
      // Gives false when no error listener is set, so the platform player treats the error as
      // unhandled.
      return onErrorListener != null && onErrorListener.onError(this, what, extra);
   }

   public boolean onInfo(MediaPlayer mp, int what, int extra) {
      return onInfoListener != null && onInfoListener.onInfo(this, what, extra);
   }

   public void onBufferingUpdate(MediaPlayer mp, int percent) {
      if (onBufferingUpdateListener != null)
         onBufferingUpdateListener.onBufferingUpdate(this, percent);
   }

   /**
    * A new video size is a layout change for VideoPlayer, which then fits the surface again.
    */
   public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      if (onLayoutChangedListener != null)
         onLayoutChangedListener.onLayoutChanged(this, width, height);
   }
}
