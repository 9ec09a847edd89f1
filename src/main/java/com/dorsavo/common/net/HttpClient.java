package com.dorsavo.common.net;

import com.dorsavo.common.Logger;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

/**
 * Fetches web pages as a browser would: deviceType "pc" sends a desktop browser's User-Agent,
 * any other a phone's; the referer goes in the Referer header and the body is decoded with the
 * given encoding. Returns null on failure.
 */
public class HttpClient {

   static final String PC_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
   static final String MOBILE_AGENT = "Mozilla/5.0 (Linux; Android 4.4; TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";

   public String fetchPage(String url, String deviceType, String referer, String encoding) {
      try {
         HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
         conn.setConnectTimeout(15000);
         conn.setReadTimeout(30000);
         conn.setRequestProperty("User-Agent", "pc".equals(deviceType) ? PC_AGENT : MOBILE_AGENT);
         if (referer != null)
            conn.setRequestProperty("Referer", referer);
         int status = conn.getResponseCode();
         if (status < 200 || status >= 300)
            throw new ClientProtocolException("HTTP " + status);
         return new String(HttpClient2.readAll(conn.getInputStream()), encoding == null ? "UTF-8" : encoding);
      } catch (Exception e) {
         Logger.error("HttpClient", url + ": " + e);
         return null;
      }
   }
}
