package com.dorsavo.common.net;

import com.dorsavo.common.IoUtils;
import com.dorsavo.common.Logger;

import java.net.HttpURLConnection;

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
         HttpURLConnection conn = HttpClient2.open(url, "pc".equals(deviceType) ? PC_AGENT : MOBILE_AGENT, referer);
         return new String(IoUtils.readBytes(conn.getInputStream()), encoding == null ? "UTF-8" : encoding);
      } catch (Exception e) {
         Logger.error("HttpClient", url + ": " + e);
         return null;
      }
   }
}
