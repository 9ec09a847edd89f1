/*
 * Lists crosstalk videos from a mirror site in view pages of ten, with two view pages per
 * downloaded page. selectPage loads a site page on each even view page and returns -1 when the
 * fetch or the parse fails. The list getters take a ten-item window chosen by page % 2.
 * getPlaybackAddr fetches the item's own page, extracts two ids from it and passes them to the
 * shared VideoResolver to get a stream url.
 */
package com.dorsavo.common.resolver;

import com.dorsavo.common.Logger;
import com.dorsavo.common.RegexUtils;
import com.dorsavo.common.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class IqiyiSource extends Source {
   private List links = new ArrayList();
   private List titles = new ArrayList();
   private List images = new ArrayList();
   private final int pageSize = 10;
   private final int pageCount = 20;
   private final int pageDivisor = 2;   // 20/10

   HttpClient http;
   
   public IqiyiSource() {
      http = new HttpClient();
   }
   
   private static void logUrl(String url) {
      logEvent(" Crosstalk", url);
   }
   private static void logEvent(String cat, String msg) {
      Logger.info(cat, msg);
   }
   
   private int loadPage(int category, int page) {
      logEvent("getData", " " + category + "-" + page);
      // ret stays 0 and ref becomes -1 only when nothing matches, so the result is 0 on success
      // and -1 on failure.
      int ret = 0, ref = 0;
      
      String url;
      // The category only appears in the log line, so the url depends on the page alone. Site page
      // 0 is index.html, and later pages are numbered from 2, so page 1 is index_2.html.
      if (page == 0)
         url = "http://6pingm.com/iqiyi/guodegang/index.html";
      else
         url = String.format("http://6pingm.com/iqiyi/guodegang/index_%d.html", page+1);
      logUrl(url);
      // The site is read as GBK, so the Chinese titles decode correctly.
      String html = http.fetchPage(url, "pc", "http://6pingm.com/", "GBK");
      
      // Each entry of the list yields image, link and title
      List collect = new ArrayList();

      // pics, vid
      int start = html == null ? -1 : html.indexOf("list_right");
      if (start == -1)
         return -1;
      String range = html.substring(start, html.indexOf("</ul>", start));
         
      String reg = "/<img src=\"([^\"]+).*?<span><a href=\"([^\"]+).*?>(.*?)</a>/ms";
      // Groups 1 to 3 are the image, the link and the title. The lists are replaced only when
      // something matches.
      if (RegexUtils.findAllGroups(reg, range, collect)) {
         images.clear();
         links.clear();
         titles.clear();
         for (int i = 0; i < collect.size(); i++) {
            images.add(((List)collect.get(i)).get(1));
            links.add(((List)collect.get(i)).get(2));
            titles.add(((List)collect.get(i)).get(3));
         }
      } else {
         ref = -1;
      }
      
      return ret + ref;
   }
   
   
   @Override
   public int getCategories(List list) {
      String[] CATEGORIES = new String[] {
         "郭德纲", "曹云金", "嘻哈包袱铺",
      };
      for (String cat : CATEGORIES)
         list.add(cat);
      
      return list.size();
   }

   @Override
   public String getPlaybackAddr(int index) {
      int page = getPage() % pageDivisor;
      // For example, view page 3 gives 3 % 2 = 1 and offset 10, so items 10..19 are used. subList
      // needs that many links to be loaded.
      int offset = page * 10;
      
      List selected = links.subList(offset + 0, offset + pageSize);
      logEvent("getPlaybackAddr", " " + getPage() + "-" + page + (String)selected.get(index));
      
      String got = http.fetchPage((String)selected.get(index), "pc", "http://6pingm.com/", "GBK");
      int start = got == null ? -1 : got.indexOf("vid=");
      int end = start == -1 ? -1 : got.indexOf("&coop", start);
      // Takes the text between "vid=" and "&coop" and splits it on "&tvId=" into the two ids the
      // resolver needs; without them there is no stream, as when the resolver finds none.
      if (end == -1)
         return "";
      // For example, "vid=abc&tvId=123&coop" gives the range "abc&tvId=123" and the ids "abc" and
      // "123". The + 4 skips "vid=".
      String range = got.substring(start+4, end);
      String[] idInfo = range.split("&tvId=");
      if (idInfo.length < 2)
         return "";
      
      // getBestUrl reads the result that resolveJsonpUrl left on the singleton, so these calls
      // must stay in this order.
      VideoResolver.getInstance().resolveJsonpUrl(idInfo[0], idInfo[1]);
      final String url = VideoResolver.getInstance().getBestUrl();
      logEvent("getPlaybackAddr", url);
      return url;
   }

   @Override
   public int selectItem(int index) {
      setItemIndex(index);
      return 0;
   }

   @Override
   public int getItemImageList(List list) {
      int page = getPage() % pageDivisor;
      int offset = page * 10;

      logEvent("getItemImageList", " " + getPage() + "-" + page);
      list.clear();
      List pageImages = images.subList(offset + 0, offset + pageSize);
      list.addAll(pageImages);
      return list.size();
   }

   @Override
   public int selectPage(int index) {
      setPage(index);
      int page = getPage() % pageDivisor;
      
      logEvent("onSelectPage", " " + getPage() + "-" + page);
      if (page == 0) {
         // For example, view page 4 loads site page 2, which is index_3.html. The load result (0
         // or -1) becomes the return value of selectPage.
         return loadPage(getItemIndex(), getPage()/pageDivisor);
      }
      return 0;
   }

   @Override
   public int getItemTitleList(List list) {
      int page = getPage() % pageDivisor;
      int offset = page * 10;

      logEvent("getItemTitleList", " " + getPage() + "-" + page);
      List pageTitles = titles.subList(offset + 0, offset + pageSize);
      list.clear();
      
      list.addAll(pageTitles);
      
      return list.size();
   }

}
