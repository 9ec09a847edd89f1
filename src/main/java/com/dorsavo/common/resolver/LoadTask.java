/*
 * Runnable that makes its owning VideoResolver fetch the url, device type and referer that are
 * stored on it at the time the task runs.
 */
package com.dorsavo.common.resolver;

class LoadTask implements Runnable {
   final VideoResolver owner;
   LoadTask(VideoResolver resolver) {
      owner = resolver;
   }
   @Override
   public void run() {
      owner.fetchWithHeaders(owner.url, owner.deviceType, owner.referer);
   }
}
