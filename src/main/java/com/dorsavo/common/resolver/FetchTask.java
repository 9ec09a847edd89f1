/*
 * Body of a fetch thread, which downloads the fetcher's url through its owner's page fetcher,
 * stores the stream and then raises the done flag.
 */
package com.dorsavo.common.resolver;

class FetchTask implements Runnable {
   final Fetcher fetcher;
   FetchTask(Fetcher fetcher) {
      this.fetcher = fetcher;
   }
   @Override
   public void run() {
      VideoResolver.logDebug(fetcher.url);
      fetcher.stream = fetcher.owner.pageFetcher.getStream(fetcher.url);
      // Set last, because this volatile write makes the stream written above visible to a thread
      // that sees isDone() return true.
      fetcher.done = true;
   }
}
