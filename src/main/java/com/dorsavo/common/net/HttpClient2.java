package com.dorsavo.common.net;

import com.dorsavo.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
         return new String(readAll(conn.getInputStream()), charset);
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
      return readAll(downloadStream(url));
   }

   /** Writes the body of url to path; returns whether the whole file was written. */
   public boolean download(String url, String path) {
      try {
         InputStream in = downloadStream(url);
         OutputStream out = new FileOutputStream(path);
         try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
               out.write(buf, 0, n);
         } finally {
            out.close();
            in.close();
         }
         return true;
      } catch (Exception e) {
         Logger.error(TAG, url + ": " + e);
         return false;
      }
   }

   private static HttpURLConnection open(String url) throws IOException {
      HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
      conn.setConnectTimeout(15000);
      conn.setReadTimeout(30000);
      int status = conn.getResponseCode();
      if (status < 200 || status >= 300) {
         conn.disconnect();
         throw new ClientProtocolException("HTTP " + status + " for " + url);
      }
      return conn;
   }

   static byte[] readAll(InputStream in) throws IOException {
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buf = new byte[8192];
         for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
         return out.toByteArray();
      } finally {
         in.close();
      }
   }
}
