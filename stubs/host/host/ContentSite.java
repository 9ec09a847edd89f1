/*
 * Stand-in for the app's content server lists (not part of the app): answers computed per request
 * from the catalogue (Catalogue, stubs/host/data/catalogue.tsv). Formats, written from
 * MediaInfoParser.loadList / loadHotList, SearchActivity.updateView and VideoAdapter:
 *
 * - http://vod.lanxu.example/blumedia/video_list.php?video=T&pn=P[&type=G][&area=A][&year=Y][&order=O]
 *   T is mov, tvb, show or comic (baiduyun, the 百度云 page's list, is the mov catalogue); P is the
 *   1-based page, ten titles a page. Filters: G a genre code of CategoryFilters (xi_ju, ...; "all"
 *   or absent: any), A an area in Chinese as the app URL-encodes it (内地, 香港, ...; spaces around
 *   it are ignored), Y a year (2003, the app's 2004年之前, matches every year up to 2003). O is hot
 *   (default), pubtime or rating, each highest first. Answer, count being the filtered total:
 *     {"count":N,"lists":[{"id":"1001","title":"大漠孤烟","rating":"82","cur_episodes":"1",
 *      "finish":"1","max_episode":"1","director":"...","actor":"...","brief":"..."}, ...]}
 *   rating is ten times the score; cur_episodes and max_episode are the catalogue's episodes.
 * - http://vod.lanxu.example/blumedia/video_search.php?pinyin=Q answers the titles whose pinyin
 *   initials start with Q (none for an empty Q), hottest first:
 *     {"lists":[{"id":"1001","title":"大漠孤烟","video":"mov","pubtime":"2012"}, ...]}
 *   pubtime here is the year, "0" when it is unknown.
 * - http://vod.lanxu.example/blumedia/poster/T/<Md5Util.sign(id)>.jpg: a small solid picture
 *   (PNG bytes) in a colour taken from the title; 404 for a name that is no title of type T.
 */
package host;

import com.dorsavo.common.AppConfig;
import com.dorsavo.common.resolver.Md5Util;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentSite implements StandInServer.Site {

   static final String HOST = URI.create(AppConfig.SERVER_URL).getHost();

   @Override
   public StandInServer.Response handle(StandInServer.Request r) throws Exception {
      if (!HOST.equals(r.host))
         return null;
      if (r.path.equals("/blumedia/video_list.php"))
         return list(r);
      if (r.path.equals("/blumedia/video_search.php"))
         return search(r.param("pinyin", "").trim());
      if (r.path.startsWith("/blumedia/poster/"))
         return poster(r.path.substring("/blumedia/poster/".length()));
      return null;
   }

   static String catalogueType(String video) {
      return "baiduyun".equals(video) ? "mov" : video;
   }

   static StandInServer.Response list(StandInServer.Request r) throws Exception {
      String genre = r.param("type", "all"), area = r.param("area", "").trim(), year = r.param("year", "");
      List<Map<String, String>> found = new ArrayList<>();
      for (Map<String, String> t : Catalogue.ofType(catalogueType(r.param("video", ""))))
         if (("all".equals(genre) || List.of(t.get("genre").split(";")).contains(genre))
               && (area.isEmpty() || area.equals(t.get("area")))
               && (year.isEmpty() || year.equals(t.get("year"))
                  || "2003".equals(year) && Integer.parseInt(t.get("year")) > 0 && Integer.parseInt(t.get("year")) < 2003))
            found.add(t);
      String order = r.param("order", "hot");
      String key = order.equals("pubtime") || order.equals("rating") ? order : "hot";
      Comparator<Map<String, String>> by = key.equals("pubtime")
            ? Comparator.comparing((Map<String, String> t) -> t.get("pubtime"))
            : Comparator.comparingInt((Map<String, String> t) -> Integer.parseInt(t.get(key)));
      found.sort(by.reversed());
      int page = Math.max(1, Integer.parseInt(r.param("pn", "1")));
      JSONArray lists = new JSONArray();
      for (Map<String, String> t : found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10))) {
         JSONObject item = new JSONObject();
         for (String f : new String[] {"id", "title", "rating", "finish", "director", "actor", "brief"})
            item.put(f, t.get(f));
         lists.put(item.put("cur_episodes", t.get("episodes")).put("max_episode", t.get("episodes")));
      }
      return StandInServer.json(new JSONObject().put("count", found.size()).put("lists", lists).toString());
   }

   static StandInServer.Response search(String initials) throws Exception {
      List<Map<String, String>> found = new ArrayList<>();
      for (Map<String, String> t : Catalogue.all())
         if (!initials.isEmpty() && t.get("pinyin").startsWith(initials.toLowerCase()))
            found.add(t);
      found.sort(Comparator.comparingInt((Map<String, String> t) -> Integer.parseInt(t.get("hot"))).reversed());
      JSONArray lists = new JSONArray();
      for (Map<String, String> t : found)
         lists.put(new JSONObject().put("id", t.get("id")).put("title", t.get("title"))
               .put("video", t.get("type")).put("pubtime", t.get("year")));
      return StandInServer.json(new JSONObject().put("lists", lists).toString());
   }

   static StandInServer.Response poster(String rest) throws Exception {
      int slash = rest.indexOf('/');
      if (slash < 0 || !rest.endsWith(".jpg"))
         return StandInServer.text(404, "no such poster");
      String name = rest.substring(slash + 1, rest.length() - 4);
      for (Map<String, String> t : Catalogue.ofType(catalogueType(rest.substring(0, slash))))
         if (Md5Util.sign(t.get("id")).equals(name))
            return StandInServer.png(StandInServer.colourOf(t.get("title")), 60, 80);
      return StandInServer.text(404, "no such poster");
   }
}
