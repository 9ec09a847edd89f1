/*
 * Starts a new background thread for each fetch call and lets callers poll isDone(). Once done is
 * true, the stream field holds the downloaded result.
 */
package com.dorsavo.common.resolver;

import java.io.InputStream;

class Fetcher {
   InputStream stream;
   volatile boolean done;
   String url;
   
   private Runnable runnable;
   final VideoResolver owner;
   
   Fetcher(VideoResolver resolver) {
      owner = resolver;
      runnable = new FetchTask(this);
   }
   
   public void fetch(String url) {
      this.url = url;
      // Cleared before the thread starts, so a poll never reports the previous fetch as finished.
      done = false;
      new Thread(runnable).start();
   }
   
   public boolean isDone() {
      return done;
   }
}
