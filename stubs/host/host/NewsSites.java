/*
 * Stand-in for the news and crosstalk web sites (not part of the app), written from the parsers
 * of IfengSource, IqiyiSource and VideoResolver. Every title, picture and id is computed from the
 * request: category C, site page P and position N.
 *
 * News site, host v.ifeng.com (UTF-8):
 * - /vlist/nav_category/infor_all/update/P/list.shtml is category 0 (全部), and
 *   /vlist/nav_category/infor_0019-0062-000D/update/P/list.shtml is category D + 1 (大陆 国际 台海
 *   社会 拍客 财经 体育 评论 科技 房产); P >= 1. A page holds thirty items inside
 *   <ul class="list_infor">, each
 *   <li><a href="LINK"><img src="PICTURE" /></a><h6><a href="LINK" target="_blank">TITLE</a></h6><p>PARAGRAPH</p></li>
 *   with TITLE "<category>新闻 P-NN" (NN = N + 1, two digits), PARAGRAPH "快讯",
 *   PICTURE http://v.ifeng.com/pic/C-P-N.png, LINK http://v.ifeng.com/news/C-P-N.shtml.
 * - /news/C-P-N.shtml: the item's page, its stream links as VideoResolver.resolve reads them:
 *   <a data-quality="Q" href="http://v.ifeng.com/video/C-P-N/Q.mp4">...</a> for Q = hd, sd, ld.
 *
 * Crosstalk site, host 6pingm.com (GBK):
 * - /iqiyi/guodegang/index.html is site page 1 and index_P.html site page P, twenty items inside
 *   <ul class="list_right">, each
 *   <li><a href="LINK"><img src="PICTURE" alt="TITLE" /></a><span><a href="LINK" title="TITLE">TITLE</a></span></li>
 *   with TITLE "郭德纲相声 P-NN", PICTURE http://6pingm.com/pic/P-N.png,
 *   LINK http://6pingm.com/iqiyi/guodegang/play_P_N.html.
 * - /iqiyi/guodegang/play_P_N.html: the item's page, a player embed whose flash variables carry
 *   vid=VID&tvId=TVID&coop=... with VID "gdg" + P + "x" + N and TVID P * 1000 + N.
 *
 * Jsonp service, host cache.video.qiyi.com (as VideoResolver.resolveJsonpUrl asks it):
 * - /jp/vi/TVID/VID/?callback=NAME answers NAME({"hd":"S/hd.mp4","sd":"S/sd.mp4","ld":"S/ld.mp4"})
 *   with S http://cache.video.qiyi.com/videos/TVID/VID, for a TVID and VID of one item as above;
 *   any other pair is 404.
 *
 * Pictures (*.png on either host): a 160x120 solid PNG in a colour picked from the path.
 * Streams (*.mp4 on either host): StandInServer.stream(STREAM_MS).
 */
package host;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsSites implements StandInServer.Site {

   static final String[] CATEGORIES = {
      "全部", "大陆", "国际", "台海", "社会", "拍客", "财经", "体育", "评论", "科技", "房产"
   };
   static final long STREAM_MS = 20000;

   static final Pattern NEWS_LIST = Pattern.compile("/vlist/nav_category/infor_(all|0019-0062-000(\\d))/update/(\\d+)/list\\.shtml");
   static final Pattern NEWS_ITEM = Pattern.compile("/news/(\\d+)-(\\d+)-(\\d+)\\.shtml");
   static final Pattern TALK_LIST = Pattern.compile("/iqiyi/guodegang/index(?:_(\\d+))?\\.html");
   static final Pattern JSONP = Pattern.compile("/jp/vi/(\\d+)/([^/]+)/");
   static final Pattern TALK_ITEM = Pattern.compile("/iqiyi/guodegang/play_(\\d+)_(\\d+)\\.html");

   @Override
   public StandInServer.Response handle(StandInServer.Request r) {
      boolean news = "v.ifeng.com".equals(r.host), talk = "6pingm.com".equals(r.host), jsonp = "cache.video.qiyi.com".equals(r.host);
      if (!news && !talk && !jsonp)
         return null;
      if (r.path.endsWith(".png"))
         return StandInServer.png(StandInServer.colourOf(r.host + r.path), 160, 120);
      if (r.path.endsWith(".mp4"))
         return StandInServer.stream(STREAM_MS);
      Matcher m;
      if (news && (m = NEWS_LIST.matcher(r.path)).matches())
         return StandInServer.html(newsList(m.group(2) == null ? 0 : Integer.parseInt(m.group(2)) + 1, Integer.parseInt(m.group(3))), StandardCharsets.UTF_8);
      if (news && (m = NEWS_ITEM.matcher(r.path)).matches())
         return StandInServer.html(newsItem(m.group(1) + "-" + m.group(2) + "-" + m.group(3)), StandardCharsets.UTF_8);
      if (talk && (m = TALK_LIST.matcher(r.path)).matches())
         return StandInServer.html(talkList(m.group(1) == null ? 1 : Integer.parseInt(m.group(1))), Charset.forName("GBK"));
      if (talk && (m = TALK_ITEM.matcher(r.path)).matches())
         return StandInServer.html(talkItem(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))), Charset.forName("GBK"));
      if (jsonp && (m = JSONP.matcher(r.path)).matches()) {
         int tvId = Integer.parseInt(m.group(1));
         if (!m.group(2).equals("gdg" + tvId / 1000 + "x" + tvId % 1000))
            return null;
         String s = "http://cache.video.qiyi.com/videos/" + tvId + "/" + m.group(2) + "/";
         return StandInServer.text("application/javascript; charset=UTF-8", r.param("callback", "jsonp")
            + "({\"hd\":\"" + s + "hd.mp4\",\"sd\":\"" + s + "sd.mp4\",\"ld\":\"" + s + "ld.mp4\"})", StandardCharsets.UTF_8);
      }
      return null;
   }

   static String newsList(int category, int page) {
      StringBuilder b = new StringBuilder("<html><head><title>凤凰视频</title></head><body>\n<ul class=\"nav\"><li>资讯</li></ul>\n<ul class=\"list_infor\">\n");
      for (int n = 0; n < 30; n++) {
         String id = category + "-" + page + "-" + n;
         String link = "http://v.ifeng.com/news/" + id + ".shtml";
         b.append("<li><a href=\"").append(link).append("\"><img src=\"http://v.ifeng.com/pic/").append(id).append(".png\" /></a>")
            .append("<h6><a href=\"").append(link).append("\" target=\"_blank\">")
            .append(String.format("%s新闻 %d-%02d", CATEGORIES[category], page, n + 1)).append("</a></h6>")
            .append("<p>快讯</p></li>\n");
      }
      return b.append("</ul>\n</body></html>\n").toString();
   }

   static String newsItem(String id) {
      StringBuilder b = new StringBuilder("<html><head><title>凤凰视频</title></head><body>\n<div class=\"clarity\">\n");
      for (String q : new String[] {"hd", "sd", "ld"})
         b.append("<a data-quality=\"").append(q).append("\" href=\"http://v.ifeng.com/video/").append(id).append("/").append(q).append(".mp4\">").append(q).append("</a>\n");
      return b.append("</div>\n</body></html>\n").toString();
   }

   static String talkList(int page) {
      StringBuilder b = new StringBuilder("<html><head><title>郭德纲相声</title></head><body>\n<ul class=\"list_right\">\n");
      for (int n = 0; n < 20; n++) {
         String link = "http://6pingm.com/iqiyi/guodegang/play_" + page + "_" + n + ".html";
         String title = String.format("郭德纲相声 %d-%02d", page, n + 1);
         b.append("<li><a href=\"").append(link).append("\"><img src=\"http://6pingm.com/pic/").append(page).append("-").append(n)
            .append(".png\" alt=\"").append(title).append("\" /></a><span><a href=\"").append(link).append("\" title=\"")
            .append(title).append("\">").append(title).append("</a></span></li>\n");
      }
      return b.append("</ul>\n</body></html>\n").toString();
   }

   static String talkItem(int page, int n) {
      return "<html><head><title>郭德纲相声</title></head><body>\n<embed src=\"http://player.video.qiyi.com/player.swf\" flashvars=\"vid=gdg"
         + page + "x" + n + "&tvId=" + (page * 1000 + n) + "&coop=coop_6pingm&autoplay=1\" />\n</body></html>\n";
   }
}
