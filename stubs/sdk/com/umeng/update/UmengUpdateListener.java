/*
 * Stand-in for the Umeng update SDK's callback type (an outside update service, not rebuilt).
 */
package com.umeng.update;

public interface UmengUpdateListener {

   /** updateStatus 0 means a newer version was found; any other status means none. */
   void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
