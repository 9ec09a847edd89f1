package com.dorsavo.common.resolver;

import com.dorsavo.common.AppConfig;
import com.dorsavo.common.IoUtils;
import com.dorsavo.common.Logger;
import com.dorsavo.common.net.HttpClient;
import com.dorsavo.common.net.HttpClient2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds a title's play links and a play link's streams.
 * <ul>
 * <li>loadPlayUrls asks the content server for blumedia/video_playlink.php?video=TYPE&id=ID, answered
 * {"playlink":[{"site":"letv","urls":["page link",...],"titles":["title",...]},...]} (one page link
 * a site for a movie, one a episode for a series); sites SiteType does not know are dropped and the
 * rest come in SiteType order.</li>
 * <li>resolve(pageUrl) reads a video site's page for its stream links, each an element carrying
 * data-quality="hd|sd|ld" and then href="stream URL".</li>
 * <li>resolveJsonpUrl(vid, tvId) asks the jsonp service JSONP_URL, answered
 * jsonp({"hd":"stream URL","sd":"...","ld":"..."}) with absent qualities left out.</li>
 * </ul>
 * getBestUrl is the best quality found (hd, then sd, then ld), getQualityUrl one quality; both give
 * "" when there is none.
 */
public class VideoResolver {

   static final String JSONP_URL = "http://cache.video.qiyi.com/jp/vi/%s/%s/?callback=jsonp";
   private static final Pattern STREAM = Pattern.compile("data-quality=\"(hd|sd|ld)\"[^>]*?href=\"([^\"]+)\"");
   private static final String[] QUALITIES = {"hd", "sd", "ld"};
   private static final long TIMEOUT = 30000;
   private static VideoResolver instance;

   HttpClient2 pageFetcher = HttpClient2.getInstance();
   String url;
   String deviceType;
   String referer;
   private final Map<String, String> streams = new HashMap<String, String>();

   public static synchronized VideoResolver getInstance() {
      if (instance == null)
         instance = new VideoResolver();
      return instance;
   }

   static void logDebug(String msg) {
      Logger.debug("VideoResolver", msg);
   }

   public static boolean isSupportedSite(String name) {
      return SiteType.fromName(name) != null;
   }

   /** The site's place in SiteType's order; unknown sites come last. */
   public static int siteIndex(String name) {
      SiteType site = SiteType.fromName(name);
      return site == null ? SiteType.values().length : site.ordinal();
   }

   /** Fills sites with the title's supported sites and, per site, its page links and their titles. */
   public void loadPlayUrls(String type, String id, List sites, Map urlsBySite, Map titlesBySite) {
      String answer = pageFetcher.fetch(AppConfig.getServerUrl("blumedia/video_playlink.php?video=" + type + "&id=" + id));
      if (answer == null)
         return;
      try {
         JSONArray links = new JSONObject(answer).getJSONArray("playlink");
         List<String> found = new ArrayList<String>();
         for (int i = 0; i < links.length(); i++) {
            JSONObject link = links.getJSONObject(i);
            String site = link.getString("site");
            if (!isSupportedSite(site))
               continue;
            found.add(site);
            urlsBySite.put(site, strings(link.getJSONArray("urls")));
            titlesBySite.put(site, strings(link.optJSONArray("titles")));
         }
         Collections.sort(found, (a, b) -> siteIndex(a) - siteIndex(b));
         sites.addAll(found);
      } catch (Exception e) {
         Logger.error("VideoResolver", "play links of " + type + " " + id + ": " + e);
      }
   }

   private static List<String> strings(JSONArray array) throws Exception {
      List<String> list = new ArrayList<String>();
      for (int i = 0; array != null && i < array.length(); i++)
         list.add(array.getString(i));
      return list;
   }

   /** Reads the stream links of a video site's page (see the class comment). */
   public void resolve(String pageUrl) {
      synchronized (streams) {
         streams.clear();
      }
      url = pageUrl;
      deviceType = "pc";
      referer = pageUrl;
      Thread loader = new Thread(new LoadTask(this));
      loader.start();
      try {
         loader.join(TIMEOUT);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }

   void fetchWithHeaders(String pageUrl, String device, String ref) {
      logDebug(pageUrl);
      String page = new HttpClient().fetchPage(pageUrl, device, ref, "UTF-8");
      if (page == null)
         return;
      Matcher m = STREAM.matcher(page);
      synchronized (streams) {
         while (m.find())
            if (!streams.containsKey(m.group(1)))
               streams.put(m.group(1), m.group(2));
      }
   }

   /** Asks the jsonp service for the streams of a video known by vid and tvId. */
   public void resolveJsonpUrl(String vid, String tvId) {
      synchronized (streams) {
         streams.clear();
      }
      Fetcher fetcher = new Fetcher(this);
      fetcher.fetch(String.format(JSONP_URL, tvId, vid));
      long end = System.currentTimeMillis() + TIMEOUT;
      while (!fetcher.isDone() && System.currentTimeMillis() < end) {
         try {
            Thread.sleep(20);
         } catch (InterruptedException e) {
            return;
         }
      }
      if (fetcher.stream == null)
         return;
      try {
         String answer = new String(IoUtils.readBytes(fetcher.stream), "UTF-8");
         JSONObject json = new JSONObject(answer.substring(answer.indexOf('(') + 1, answer.lastIndexOf(')')));
         synchronized (streams) {
            for (String q : QUALITIES)
               if (json.optString(q).length() > 0)
                  streams.put(q, json.getString(q));
         }
      } catch (Exception e) {
         Logger.error("VideoResolver", "jsonp " + vid + "/" + tvId + ": " + e);
      }
   }

   public String getBestUrl() {
      for (String q : QUALITIES)
         if (getQualityUrl(q).length() > 0)
            return getQualityUrl(q);
      return "";
   }

   public String getQualityUrl(String quality) {
      synchronized (streams) {
         String stream = streams.get(quality);
         return stream == null ? "" : stream;
      }
   }
}
