/*
 * Stand-in for the Umeng update SDK (an outside update service, not rebuilt): update(context)
 * answers the listener at once with status 1, "no update"; the app's own upgrade runs through
 * com.dorsavo.common.NetworkHelper.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

   /** The status the real service gives when there is no newer version. */
   public static final int NO_UPDATE = 1;

   private static UmengUpdateListener listener;

   public static void setUpdateOnlyWifi(boolean onlyWifi) {
   }

   public static void setUpdateListener(UmengUpdateListener aListener) {
      listener = aListener;
   }

   public static void update(Context context) {
      if (listener != null)
         listener.onUpdateReturned(NO_UPDATE, null);
   }
}
