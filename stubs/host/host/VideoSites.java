/*
 * Stand-in for the video sites that the play links point at (not part of the app). Formats,
 * written from VideoResolver.resolve:
 *
 * - http://SITE.video.example/play/T/ID/E.html (SITE a SiteType name, T the catalogue type, E the
 *   1-based episode, 1 for a movie): an HTML page naming the title and carrying one link a quality,
 *     <a class="stream" data-quality="hd" href="http://SITE.video.example/stream/T/ID/E-hd.mp4">高清</a>
 *   (then sd 标清 and ld 流畅). letv pages carry no hd link (the player falls back to sd).
 *   404 for a title that is not in the catalogue.
 * - http://SITE.video.example/stream/T/ID/E-Q.mp4: the stream, StandInServer.stream(duration):
 *   60 s for a movie, 20 s for an episode. Not served (404), so that the failing path shows:
 *   tudou's hd streams (its ld plays) and every cntv stream.
 */
package host;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoSites implements StandInServer.Site {

   private static final Pattern HOST = Pattern.compile("([a-z0-9_]+)\\.video\\.example");
   private static final Pattern PAGE = Pattern.compile("/play/(\\w+)/(\\d+)/(\\d+)\\.html");
   private static final Pattern STREAM = Pattern.compile("/stream/(\\w+)/(\\d+)/(\\d+)-(hd|sd|ld)\\.mp4");
   private static final String[][] QUALITIES = {{"hd", "高清"}, {"sd", "标清"}, {"ld", "流畅"}};

   /** The page link of one episode of a title on a site. */
   static String page(String site, Map<String, String> title, int episode) {
      return "http://" + site + ".video.example/play/" + title.get("type") + "/" + title.get("id") + "/" + episode + ".html";
   }

   @Override
   public StandInServer.Response handle(StandInServer.Request r) throws Exception {
      Matcher host = HOST.matcher(r.host);
      if (!host.matches())
         return null;
      String site = host.group(1);
      Matcher m = PAGE.matcher(r.path);
      if (m.matches()) {
         Map<String, String> t = Catalogue.find(m.group(1), m.group(2));
         if (t == null)
            return StandInServer.text(404, "no such video");
         StringBuilder html = new StringBuilder("<html><head><title>" + t.get("title") + "</title></head><body><h1>"
               + t.get("title") + " " + m.group(3) + "</h1><div class=\"player\">\n");
         for (String[] q : QUALITIES)
            if (!("letv".equals(site) && "hd".equals(q[0])))
               html.append("<a class=\"stream\" data-quality=\"").append(q[0]).append("\" href=\"http://").append(site)
                     .append(".video.example/stream/").append(m.group(1)).append('/').append(m.group(2)).append('/')
                     .append(m.group(3)).append('-').append(q[0]).append(".mp4\">").append(q[1]).append("</a>\n");
         return StandInServer.html(html.append("</div></body></html>").toString(), StandardCharsets.UTF_8);
      }
      m = STREAM.matcher(r.path);
      if (!m.matches() || Catalogue.find(m.group(1), m.group(2)) == null
            || "cntv".equals(site) || ("tudou".equals(site) && "hd".equals(m.group(4))))
         return StandInServer.text(404, "no such stream");
      return StandInServer.stream("mov".equals(m.group(1)) ? 60000 : 20000);
   }
}
