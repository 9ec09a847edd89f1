/*
 * Checks HttpClient2's calls and HttpClient.fetchPage on a list URL, a missing poster and a real
 * poster. Once the network is off, fetch still returns the answer it fetched before for the same
 * URL, while fetchString, fetch of a new URL, getStream and fetchPage return null. A bad status
 * gives null, false or a ClientProtocolException depending on the call, and download writes as
 * many bytes as downloadBytes returns.
 */
package com.dorsavo.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import host.Device;

import org.apache.http.client.ClientProtocolException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

/** The app's HTTP calls: answers, the response cache, and what each call does on a failure. */
@RunWith(RobolectricTestRunner.class)
public class HttpClient2Test {

   static final String LIST = "http://vod.lanxu.example/blumedia/video_list.php?video=show&pn=2";
   static final String MISSING = "http://vod.lanxu.example/blumedia/poster/mov/nothing.jpg";

   @Before
   public void setUp() throws Exception {
      Device.install();
   }

   @Test
   public void fetchKeepsAnswersWhileTheOtherCallsAskAgain() throws Exception {
      // getInstance is used so the second fetch goes through the same client and its kept answers.
      HttpClient2 http = HttpClient2.getInstance();
      String list = http.fetch(LIST);
      assertTrue(list.startsWith("{\"count\":13,"));
      Device.network(false);
      assertEquals(list, http.fetch(LIST));
      assertNull(http.fetchString(LIST));
      // Only the exact URL fetched before is kept: one more query parameter finds nothing.
      assertNull(http.fetch(LIST + "&order=rating"));
      assertNull(http.getStream(LIST));
      assertNull(new HttpClient().fetchPage(LIST, "pc", "http://vod.lanxu.example/", "UTF-8"));
   }

   @Test
   public void aBadStatusIsAFailure() throws Exception {
      HttpClient2 http = new HttpClient2();
      assertNull(http.fetchString(MISSING));
      assertNull(http.getStream(MISSING));
      try {
         http.downloadBytes(MISSING);
         fail();
      } catch (ClientProtocolException expected) {
      }
      File file = File.createTempFile("poster", ".jpg");
      // The temp file is deleted first, so the check after it shows that a failed download leaves
      // no file.
      file.delete();
      assertFalse(http.download(MISSING, file.getPath()));
      assertFalse(file.exists());
      assertNull(new HttpClient().fetchPage(MISSING, "pc", null, "UTF-8"));
   }

   @Test
   public void downloadWritesTheWholeAnswer() throws IOException {
      HttpClient2 http = new HttpClient2();
      // The poster's file name is Md5Util.sign of the id 1001.
      String poster = "http://vod.lanxu.example/blumedia/poster/mov/"
            + com.dorsavo.common.resolver.Md5Util.sign("1001") + ".jpg";
      byte[] bytes = http.downloadBytes(poster);
      assertEquals((byte) 0x89, bytes[0]);
      File file = File.createTempFile("poster", ".jpg");
      assertTrue(http.download(poster, file.getPath()));
      // Equal lengths show that the file holds the whole answer.
      assertEquals(bytes.length, file.length());
   }
}
