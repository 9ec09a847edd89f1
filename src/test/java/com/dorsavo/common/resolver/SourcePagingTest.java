/*
 * Checks how IfengSource and IqiyiSource map screen pages of ten titles onto site pages. first
 * selects a screen page, reads its titles, asserts there are ten and returns the first; titles end
 * in site page-item, such as 2-11. With the network off, selectPage returns -1, the last list
 * stays and no link plays.
 */
package com.dorsavo.common.resolver;

import static org.junit.Assert.assertEquals;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which site page and which ten of its items each screen page shows, and which link it plays. */
@RunWith(RobolectricTestRunner.class)
public class SourcePagingTest {

   @Before
   public void setUp() throws Exception {
      Device.install();
   }

   private static String first(Source source, int screenPage) {
      // selectPage runs before getItemTitleList, which reads the page selected.
      source.selectPage(screenPage);
      List titles = new ArrayList();
      source.getItemTitleList(titles);
      assertEquals(10, titles.size());
      return (String) titles.get(0);
   }

   @Test
   public void newsSitePageHoldsThreeScreenPages() {
      IfengSource news = new IfengSource();
      // selectItem(4) picks the category whose titles begin with 社会新闻.
      news.selectItem(4);
      String[] expected = {"1-01", "1-11", "1-21", "2-01", "2-11", "2-21", "3-01"};
      for (int page = 0; page < expected.length; page++) {
         // Three screen pages per site page: screen page p starts at site page p/3+1, item
         // (p%3)*10+1, so page 4 gives 2-11.
         assertEquals("社会新闻 " + expected[page] + "[快讯]", first(news, page));
         if (page == 4)
            assertEquals("http://v.ifeng.com/video/4-2-13/hd.mp4", news.getPlaybackAddr(3));
      }
   }

   @Test
   public void crosstalkSitePageHoldsTwoScreenPages() {
      IqiyiSource talk = new IqiyiSource();
      String[] expected = {"1-01", "1-11", "2-01", "2-11", "3-01"};
      for (int page = 0; page < expected.length; page++) {
         // Two per site page: page p starts at site page p/2+1, item (p%2)*10+1, so page 3 gives
         // 2-11.
         assertEquals("郭德纲相声 " + expected[page], first(talk, page));
         if (page == 3)
            assertEquals("http://cache.video.qiyi.com/videos/2017/gdg2x17/hd.mp4", talk.getPlaybackAddr(7));
      }
   }

   @Test
   public void aPageThatDoesNotLoadKeepsTheLastListAndPlaysNothing() {
      IqiyiSource talk = new IqiyiSource();
      IfengSource news = new IfengSource();
      first(talk, 0);
      first(news, 0);
      Device.network(false);
      // Site page 2 can't load, so the titles read next are still those of page 0.
      assertEquals(-1, talk.selectPage(2));
      assertEquals("郭德纲相声 1-01", first(talk, 2));
      // Screen page 3 of news needs site page 2, so the category's first titles stay, those of the
      // category shown without selectItem.
      assertEquals("全部新闻 1-01[快讯]", first(news, 3));
      assertEquals("", talk.getPlaybackAddr(0));
   }
}
