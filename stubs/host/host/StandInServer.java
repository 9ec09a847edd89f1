/*
 * Stand-in for the internet (not part of the app): one in-process HTTP server on 127.0.0.1 that
 * the JVM's http proxy setting points every http:// URL at, so each URL the app names reaches it
 * unchanged. Requests are handed to the sites in SITES, in order, until one answers; each site
 * file documents the formats it serves.
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

   /** One stand-in host or group of paths; answers null for a request that is not its own. */
   public interface Site {
      Response handle(Request request) throws Exception;
   }

   public static final class Request {
      public String host, path;
      public final Map<String, String> query = new LinkedHashMap<>();

      public String param(String name, String fallback) {
         String v = query.get(name);
         return v == null ? fallback : v;
      }
   }

   public static final class Response {
      public int status = 200;
      public String contentType = "text/plain; charset=UTF-8";
      public byte[] body = new byte[0];
      public final Map<String, String> headers = new LinkedHashMap<>();

      public Response header(String name, String value) {
         headers.put(name, value);
         return this;
      }
   }

   /** The sites, asked in this order. */
   static final Site[] SITES = {
      new NewsSites(),
      new UpgradeSite(),
      new DriveSite(),
      new ContentSite(),
      new DetailSite(),
      new VideoSites(),
   };

   /** While true (the device's network is off) the server answers nothing: every request fails. */
   public static volatile boolean offline;

   private static StandInServer instance;
   private HttpServer server;
   private int port;

   /** Starts the server once per JVM and points the JVM's http proxy at it. */
   public static synchronized void start() throws IOException {
      if (instance == null) {
         instance = new StandInServer();
         instance.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
         instance.server.createContext("/", instance::serve);
         instance.server.setExecutor(Executors.newCachedThreadPool());
         instance.server.start();
         instance.port = instance.server.getAddress().getPort();
      }
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", String.valueOf(instance.port));
      System.setProperty("http.nonProxyHosts", "");
   }

   private void serve(HttpExchange ex) throws IOException {
      if (offline) {
         ex.close();
         return;
      }
      Response res;
      try {
         res = dispatch(request(ex));
      } catch (Exception e) {
         e.printStackTrace();
         res = text(500, "error: " + e);
      }
      if (res == null)
         res = text(404, "not found");
      ex.getResponseHeaders().set("Content-Type", res.contentType);
      for (Map.Entry<String, String> h : res.headers.entrySet())
         ex.getResponseHeaders().set(h.getKey(), h.getValue());
      ex.sendResponseHeaders(res.status, res.body.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(res.body);
      }
      ex.close();
   }

   static Request request(HttpExchange ex) throws IOException {
      Request r = new Request();
      URI uri = ex.getRequestURI();
      String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
      r.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
      r.path = uri.getRawPath() == null ? "/" : URLDecoder.decode(uri.getRawPath(), "UTF-8");
      if (uri.getRawQuery() != null) {
         for (String pair : uri.getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
         }
      }
      return r;
   }

   static Response dispatch(Request r) throws Exception {
      for (Site site : SITES) {
         Response res = site.handle(r);
         if (res != null)
            return res;
      }
      return null;
   }

   public static Response text(int status, String body) {
      return bytes(status, "text/plain; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
   }

   public static Response text(String contentType, String body, Charset charset) {
      return bytes(200, contentType, body.getBytes(charset));
   }

   public static Response html(String body, Charset charset) {
      return text("text/html; charset=" + charset.name(), body, charset);
   }

   public static Response json(String body) {
      return bytes(200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
   }

   public static Response bytes(int status, String contentType, byte[] body) {
      Response res = new Response();
      res.status = status;
      res.contentType = contentType;
      res.body = body;
      return res;
   }

   /**
    * A playable stream: the device stand-in's MediaPlayer asks for a URL and plays it for the
    * X-Duration (milliseconds) that the answer gives; any other answer fails to play.
    */
   public static Response stream(long durationMs) {
      return bytes(200, "video/mp4", new byte[16]).header("X-Duration", String.valueOf(durationMs));
   }

   /** A small solid PNG picture of the given colour (0xRRGGBB). */
   public static Response png(int rgb, int width, int height) {
      return bytes(200, "image/png", solidPng(rgb, width, height));
   }

   /** A colour picked from a name, dark enough for white text on it. */
   public static int colourOf(String name) {
      int h = name.hashCode();
      return ((h >> 16 & 0x7f) + 0x20) << 16 | ((h >> 8 & 0x7f) + 0x20) << 8 | ((h & 0x7f) + 0x20);
   }

   static byte[] solidPng(int rgb, int width, int height) {
      ByteArrayOutputStream raw = new ByteArrayOutputStream();
      for (int y = 0; y < height; y++) {
         raw.write(0);
         for (int x = 0; x < width; x++) {
            raw.write(rgb >> 16 & 0xff);
            raw.write(rgb >> 8 & 0xff);
            raw.write(rgb & 0xff);
         }
      }
      Deflater deflater = new Deflater();
      deflater.setInput(raw.toByteArray());
      deflater.finish();
      ByteArrayOutputStream zipped = new ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      while (!deflater.finished())
         zipped.write(buf, 0, deflater.deflate(buf));
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
      byte[] ihdr = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
      chunk(out, "IHDR", ihdr);
      chunk(out, "IDAT", zipped.toByteArray());
      chunk(out, "IEND", new byte[0]);
      return out.toByteArray();
   }

   private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
      byte[] t = type.getBytes(StandardCharsets.US_ASCII);
      writeInt(out, data.length);
      CRC32 crc = new CRC32();
      crc.update(t);
      crc.update(data);
      out.writeBytes(t);
      out.writeBytes(data);
      writeInt(out, (int) crc.getValue());
   }

   private static void writeInt(ByteArrayOutputStream out, int v) {
      out.write(v >>> 24);
      out.write(v >>> 16);
      out.write(v >>> 8);
      out.write(v);
   }
}
