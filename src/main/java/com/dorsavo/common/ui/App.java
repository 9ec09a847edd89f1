/*
 * Application singleton, assigned in onCreate and reached through getInstance. It stores string
 * preferences under named groups, plays click and tap sounds at most once per 250 ms, chooses a
 * storage path once and caches it, and reports free space. onLowMemory unloads both sounds.
 */
package com.dorsavo.common.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import com.dorsavo.common.Logger;

public class App extends Application {
   private static App instance;
   private final String tag = "App";
   private SoundPlayer clickSound = null;
   private SoundPlayer tapSound = null;
   private long lastPlayTime = 0;
   private String storagePath = null;
   private Activity currentActivity = null;

   public static App getInstance() {
      return instance;
   }
   
   public int getFreeSpaceInMB(String path) {
      StatFs stat = new StatFs(path);
      int availableBlocks = stat.getAvailableBlocks();
      // Widening to long before the multiply keeps the byte count from overflowing int. For
      // example, 4096-byte blocks × 262144 free blocks = 1073741824 bytes = 1024 MB.
      int free = (int) ((long)stat.getBlockSize() * availableBlocks / 1024 / 1024);
      Logger.error("getFreeSpaceInMB ", path + ":" + free);
      return free;
   }
   
   public String getPreference(String groupName, String entityName) {
      final SharedPreferences prefs = getSharedPreferences(groupName, Context.MODE_PRIVATE);
      // Returns null when the entry has never been stored.
      return prefs.getString(entityName, null);
   }

   public void init() {

   }
   public void putPreference(String groupName, String entityName, String value) {
      final SharedPreferences prefs = getSharedPreferences(groupName, Context.MODE_PRIVATE);
      final SharedPreferences.Editor edt = prefs.edit();
      edt.putString(entityName, value);
      // commit writes synchronously and blocks until the value is stored.
      edt.commit();
   }

   public void playClickSound() {
      // Both sounds share lastPlayTime, so a click within 250 ms of a tap is skipped as well.
      // elapsedRealtime keeps counting through device sleep and is not changed when the wall clock
      // is set.
      if (clickSound != null && SystemClock.elapsedRealtime() - lastPlayTime > 250) {
         clickSound.play();
         lastPlayTime = SystemClock.elapsedRealtime();
      }
   }

   public void removePreference(String groupName, String entityName) {
      final SharedPreferences prefs = getSharedPreferences(groupName, Context.MODE_PRIVATE);
      final SharedPreferences.Editor edt = prefs.edit();
      edt.remove(entityName);
      edt.commit();
   }
   
   public void playTapSound() {
      if (tapSound != null && SystemClock.elapsedRealtime() - lastPlayTime > 250) {
         tapSound.play();
         lastPlayTime = SystemClock.elapsedRealtime();
      }
   }

   public String getStoragePath() {
      // The path is computed once, and every later call returns the cached value.
      if (storagePath != null)
         return storagePath;
      
      if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
         //we can read the External Storage...
          storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
          StatFs stat = new StatFs(storagePath);
          long blockSize = stat.getBlockSize();
          long blockCount = stat.getBlockCount();
          float curentSizeStatFs = (float) blockCount * blockSize;
          // A reported capacity under 1 MB yields 0, which makes the code fall back to the app's
          // internal files directory.
          int sdCard = (int) curentSizeStatFs / 1024 / 1024;
          if (sdCard == 0) {
             Logger.error("sd card", "size 0, why why why why why why why why ???");
             storagePath = getFilesDir().getAbsolutePath();
          }
      } else {
          storagePath = getFilesDir().getAbsolutePath();
      }
         
      return storagePath;
   }
   @Override
   public void onCreate() {
      super.onCreate();
      
      // getInstance returns null until Android has called onCreate.
      instance = this;
      Logger.warn(tag, "Develop by: http://www.devstudio.example/");
   }

   @Override
   public void onLowMemory() {
      super.onLowMemory();
      if (clickSound != null)
         clickSound.release();
      if (tapSound != null)
         tapSound.release();
      Logger.warn(tag, "System is running low on memory");
   }
}
