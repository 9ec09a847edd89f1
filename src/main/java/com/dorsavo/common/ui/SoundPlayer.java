/*
 * Plays one sound already loaded into a SoundPool by its id, at full volume on both channels, with
 * no loop and at normal rate. release unloads the sound from the pool.
 */
package com.dorsavo.common.ui;

import android.media.SoundPool;

public class SoundPlayer {

   SoundPool soundPool;
   int soundId;
   
   public void play() {
      soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
   }
   
   public void release() {
      soundPool.unload(soundId);
   }
}
