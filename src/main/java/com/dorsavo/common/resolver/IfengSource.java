/*
 * Lists news videos of one category on ifeng in view pages of ten. selectPage downloads a site
 * page once every three view pages and refills the image, link and title lists from it. The list
 * getters and getPlaybackAddr then take a ten-item window chosen by page % 3, so selectItem and
 * selectPage must run before them. Playback addresses come from the shared VideoResolver.
 */
package com.dorsavo.common.resolver;

import com.dorsavo.common.RegexUtils;
import com.dorsavo.common.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class IfengSource extends Source {
   private List links = new ArrayList();
   private List titles = new ArrayList();
   private List images = new ArrayList();
   private final int pageSize = 10;
   private final int pageCount = 30;
   /**
    * Number of ten-item view pages taken from one downloaded site page.
    */
   private final int pageDivisor = 3;

   HttpClient http;
   
   public IfengSource() {
      http = new HttpClient();
   }
   
   private static void logUrl(String url) {
      logEvent("News", url);
   }
   
   // Logging is disabled for this source
   private static void logEvent(String cat, String msg) {
   }
   
   private void loadPage(int category, int page) {
      logEvent("getNews", " " + category + "-" + page);

      String url;
      // Category 0 is the full list, the others are numbered sub-categories
      if (category == 0)
         url = String.format("http://v.ifeng.com/vlist/nav_category/infor_all/update/%d/list.shtml", page);
      else
         url = String.format("http://v.ifeng.com/vlist/nav_category/infor_0019-0062-000%d/update/%d/list.shtml", category - 1, page);
      logUrl(url);
      String html = http.fetchPage(url, "pc", "http://v.ifeng.com/", "UTF-8");
      
      List collect = new ArrayList();

      // pics, vid
      int start = html == null ? -1 : html.indexOf("list_infor");
      if (start == -1)
         return;
      // Only the text from "list_infor" up to the next "</ul>" is searched for entries.
      String range = html.substring(start, html.indexOf("</ul>", start));
         
      logUrl("getNews 11");
      String reg = "/src=\"([^\"]+).*?href=\"([^\"]+).*?>(.*?)</a>.*?<p>(.*?)</p>/ms";
      // Each match is a list of groups: 1 is the image, 2 the link, 3 the title and 4 the
      // paragraph text, which is appended to the title in brackets. The lists are cleared only
      // when something matches, so a page without matches keeps the earlier entries.
      if (RegexUtils.findAllGroups(reg, range, collect)) {
         images.clear();
         links.clear();
         titles.clear();
         for (int i = 0; i < collect.size(); i++) {
            images.add(((List)collect.get(i)).get(1));
            links.add(((List)collect.get(i)).get(2));
            titles.add(((List)collect.get(i)).get(3) + "[" + ((List)collect.get(i)).get(4) + "]");
         }
      }
   }
   
   @Override
   public int getCategories(List list) {
      // The position in this array is the item index that selectItem stores and loadPage receives
      // as the category. Position 0 is the full list.
      String[] CATEGORIES = new String[] {
         "全部", "大陆", "国际", "台海", "社会", "拍客", "财经", "体育", "评论", "科技", "房产"
      };
      for (String cat : CATEGORIES)
         list.add(cat);
      
      return list.size();
   }

   @Override
   public String getPlaybackAddr(int index) {
      // For example, view page 4 gives 4 % 3 = 1 and offset 10, so items 10..19 are used. At least
      // offset + 10 links must be loaded, or subList throws.
      int page = getPage() % pageDivisor;
      int offset = page * pageSize;
      
      List selected = links.subList(offset + 0, offset + pageSize);
      logEvent("getPlaybackAddr", " " + getPage() + "-" + page + (String)selected.get(index));

      // getBestUrl reads what resolve left on the singleton, so these two calls must stay in this
      // order.
      VideoResolver.getInstance().resolve((String)selected.get(index));
      return VideoResolver.getInstance().getBestUrl();
   }

   @Override
   public int selectItem(int index) {
      // The stored index is the category that the next selectPage load uses.
      setItemIndex(index);
      return 0;
   }

   @Override
   public int getItemImageList(List list) {
      int page = getPage() % pageDivisor;
      int offset = page * pageSize;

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

      // Downloads happen only on view pages 0, 3, 6 and so on. Site pages start at 1, so view page
      // 3 loads site page 1 + 3 / 3 = 2.
      if (page == 0)
         loadPage(getItemIndex(), 1 + (getPage() / pageDivisor));
      
      logEvent("onSelectPage", " " + getPage() + "-" + page);
      
      return 0;
   }

   @Override
   public int getItemTitleList(List list) {
      int page = getPage() % pageDivisor;
      int offset = page * pageSize;

      logEvent("getItemTitleList", " " + getPage() + "-" + page);
      List pageTitles = titles.subList(offset + 0, offset + pageSize);
      list.clear();
      
      list.addAll(pageTitles);
      
      return list.size();
   }

}
