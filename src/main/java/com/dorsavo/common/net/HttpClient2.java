package com.dorsavo.common.net;

import com.dorsavo.common.IoUtils;
import com.dorsavo.common.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * The app's HTTP GET client over java.net. fetch keeps each answered body in a response cache
 * keyed by URL; the other calls always ask the server.
 */
public class HttpClient2 {

   private static final String TAG = "HttpClient2";
   private static HttpClient2 instance;

   private final Map<String, String> cache = new HashMap<String, String>();

   public static synchronized HttpClient2 getInstance() {
      if (instance == null)
         instance = new HttpClient2();
      return instance;
   }

   /** The body of url, from the response cache when it was fetched before; null on failure. */
   public String fetch(String url) {
      synchronized (cache) {
         if (cache.containsKey(url))
            return cache.get(url);
      }
      String body = fetchString(url);
      if (body != null) {
         synchronized (cache) {
            cache.put(url, body);
         }
      }
      return body;
   }

   /** The body of url decoded by the answer's charset (UTF-8 when none is named); null on failure. */
   public String fetchString(String url) {
      try {
         HttpURLConnection conn = open(url);
         String charset = "UTF-8";
         String type = conn.getContentType();
         if (type != null && type.toLowerCase().contains("charset="))
            charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
         return new String(IoUtils.readBytes(conn.getInputStream()), charset);
      } catch (Exception e) {
         Logger.error(TAG, url + ": " + e);
         return null;
      }
   }

   /** The body of url as a stream, or null on any failure. */
   public InputStream getStream(String url) {
      try {
         return downloadStream(url);
      } catch (Exception e) {
         Logger.error(TAG, url + ": " + e);
         return null;
      }
   }

   /** The body of url as a stream; throws ClientProtocolException when the status is not 2xx. */
   public InputStream downloadStream(String url) throws IOException {
      return open(url).getInputStream();
   }

   public byte[] downloadBytes(String url) throws IOException {
      return IoUtils.readBytes(downloadStream(url));
   }

   /** Writes the body of url to path; returns whether the whole file was written. */
   public boolean download(String url, String path) {
      try {
         return IoUtils.copyTo(downloadStream(url), new FileOutputStream(path), -1);
      } catch (Exception e) {
         Logger.error(TAG, url + ": " + e);
         return false;
      }
   }

   private static HttpURLConnection open(String url) throws IOException {
      return open(url, null, null);
   }

   /** A connection answered with a 2xx status, sent with the given User-Agent and Referer (unless null). */
   static HttpURLConnection open(String url, String userAgent, String referer) throws IOException {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(30000);
      if (userAgent != null)
         conn.setRequestProperty("User-Agent", userAgent);
      if (referer != null)
         conn.setRequestProperty("Referer", referer);
      int status = conn.getResponseCode();
      if (status < 200 || status >= 300) {
         conn.disconnect();
         throw new ClientProtocolException("HTTP " + status + " for " + url);
      }
      return conn;
   }
}
