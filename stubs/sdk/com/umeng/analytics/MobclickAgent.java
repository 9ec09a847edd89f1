/*
 * Stand-in for the Umeng analytics SDK (an outside analytics service, not rebuilt): the calls the
 * app makes are accepted and nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

   public static void setDebugMode(boolean debug) {
   }

   public static void onResume(Context context) {
   }

   public static void onPause(Context context) {
   }

   public static void onKillProcess(Context context) {
   }
}
