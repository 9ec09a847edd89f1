/*
 * Stand-in for the app's content server, detail part (not part of the app): answers computed per
 * request from the catalogue (Catalogue, stubs/host/data/catalogue.tsv). Formats, written from
 * MediaInfoParser.fillDetail and VideoResolver.loadPlayUrls:
 *
 * - http://vod.lanxu.example/blumedia/video_detail.php?video=T&id=I, T mov, baiduyun (a mov title
 *   kept on the cloud drive), tvb, show or comic; 404 for an id that is no title of that type.
 *     mov, baiduyun: {"info":[{"id":"1001","title":"...","director":"...","actor":"A / B",
 *                     "brief":"...","playlink":"first site's page link"}],
 *                     "like_videos":[{"id":"1002","title":"...","rating":"78"}, ...]}
 *       like_videos: eight other titles of the type, those sharing a genre first, then hottest.
 *     tvb:   {"info":[{"id","title","director","actor","brief"}]}
 *     show:  {"info":[{"id","title","emcee","brief","allsite":"iqiyi;youku"}],
 *             "lists":[{"idx":"1","episode":"第1期","url":"first site's page link"}, ...]}
 *     comic: {"info":[{"id","title","director","dub","brief","allsite":"..."}],
 *             "lists":[{"idx":"1","site":"iqiyi","url":"that site's page link"}, ...]}
 *       one entry a site and episode; emcee and director are the director column, dub the actor one.
 * - http://vod.lanxu.example/blumedia/video_playlink.php?video=T&id=I, the play links:
 *     {"playlink":[{"site":"iqiyi","urls":["page link", ...],"titles":["第1集", ...]}, ...]}
 *   one entry per catalogue site in catalogue order; a movie has one link a site, a series one an
 *   episode. A series' later sites lag: the Nth site (from 0) has 2*N fewer episodes than the
 *   catalogue's count (at least one); comic lists follow the same rule. Page links are VideoSites pages.
 */
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailSite implements StandInServer.Site {

   @Override
   public StandInServer.Response handle(StandInServer.Request r) throws Exception {
      if (!ContentSite.HOST.equals(r.host))
         return null;
      boolean detail = r.path.equals("/blumedia/video_detail.php");
      if (!detail && !r.path.equals("/blumedia/video_playlink.php"))
         return null;
      String video = r.param("video", "");
      Map<String, String> t = Catalogue.find(ContentSite.catalogueType(video), r.param("id", ""));
      if (t == null)
         return StandInServer.text(404, "no such title");
      return StandInServer.json((detail ? detail(video, t) : playLinks(t)).toString());
   }

   static JSONObject detail(String video, Map<String, String> t) throws Exception {
      JSONObject info = new JSONObject().put("id", t.get("id")).put("title", t.get("title"))
            .put("brief", t.get("brief"));
      String[] sites = t.get("sites").split(";");
      String actors = t.get("actor").replace(";", " / ");
      JSONObject answer = new JSONObject().put("info", new JSONArray().put(info));
      if (video.equals("show") || video.equals("comic")) {
         info.put("allsite", t.get("sites"));
         info.put(video.equals("show") ? "emcee" : "director", t.get("director"));
         if (video.equals("comic"))
            info.put("dub", actors);
         JSONArray lists = new JSONArray();
         for (int s = 0; s < (video.equals("show") ? 1 : sites.length); s++)
            for (int e = 1; e <= episodes(t, s); e++)
               lists.put(new JSONObject().put("idx", String.valueOf(e)).put(video.equals("show") ? "episode" : "site",
                     video.equals("show") ? "第" + e + "期" : sites[s]).put("url", VideoSites.page(sites[s], t, e)));
         return answer.put("lists", lists);
      }
      info.put("director", t.get("director")).put("actor", actors);
      if (video.equals("tvb"))
         return answer;
      info.put("playlink", VideoSites.page(sites[0], t, 1));
      List<Map<String, String>> like = new ArrayList<>(Catalogue.ofType("mov"));
      like.remove(t);
      List<String> genres = List.of(t.get("genre").split(";"));
      like.sort((a, b) -> {
         boolean sa = shares(a, genres), sb = shares(b, genres);
         return sa != sb ? (sa ? -1 : 1) : Integer.parseInt(b.get("hot")) - Integer.parseInt(a.get("hot"));
      });
      JSONArray likes = new JSONArray();
      for (Map<String, String> l : like.subList(0, Math.min(8, like.size())))
         likes.put(new JSONObject().put("id", l.get("id")).put("title", l.get("title")).put("rating", l.get("rating")));
      return answer.put("like_videos", likes);
   }

   static JSONObject playLinks(Map<String, String> t) throws Exception {
      JSONArray links = new JSONArray();
      String[] sites = t.get("sites").split(";");
      for (int s = 0; s < sites.length; s++) {
         String site = sites[s];
         JSONArray urls = new JSONArray(), titles = new JSONArray();
         for (int e = 1; e <= episodes(t, s); e++) {
            urls.put(VideoSites.page(site, t, e));
            titles.put("mov".equals(t.get("type")) ? t.get("title") : "第" + e + ("show".equals(t.get("type")) ? "期" : "集"));
         }
         links.put(new JSONObject().put("site", site).put("urls", urls).put("titles", titles));
      }
      return new JSONObject().put("playlink", links);
   }

   /** The episodes the site-th site of a title carries. */
   static int episodes(Map<String, String> t, int site) {
      return "mov".equals(t.get("type")) ? 1 : Math.max(1, Integer.parseInt(t.get("episodes")) - 2 * site);
   }

   private static boolean shares(Map<String, String> t, List<String> genres) {
      for (String g : t.get("genre").split(";"))
         if (genres.contains(g))
            return true;
      return false;
   }
}
