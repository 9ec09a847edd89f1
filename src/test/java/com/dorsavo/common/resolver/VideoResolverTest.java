/*
 * Checks VideoResolver's static site helpers and its shared instance. isSupportedSite matches
 * names exactly, case included; siteIndex orders sites as SiteType does and gives fivesix and 56
 * one index. loadPlayUrls fills a site list in that order, with links and titles kept per site.
 * After resolve, getBestUrl falls back from hd to sd, and a missing quality or a page that does
 * not resolve gives an empty string.
 */
package com.dorsavo.common.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The resolver's rules: site support and order, play links, quality choice and fallback. */
@RunWith(RobolectricTestRunner.class)
public class VideoResolverTest {

   /**
    * One instance for the whole class, so each resolve replaces the links read by the asserts
    * after it.
    */
   private final VideoResolver resolver = VideoResolver.getInstance();

   @Before
   public void setUp() throws Exception {
      Device.install();
   }

   @Test
   public void sitesAreKnownByNameAndOrderedAsSiteType() {
      assertTrue(VideoResolver.isSupportedSite("youku"));
      assertTrue(VideoResolver.isSupportedSite("56"));
      assertFalse(VideoResolver.isSupportedSite("huashu"));
      assertFalse(VideoResolver.isSupportedSite("Youku"));
      assertTrue(VideoResolver.siteIndex("iqiyi") < VideoResolver.siteIndex("sohu"));
      assertTrue(VideoResolver.siteIndex("sohu") < VideoResolver.siteIndex("youku"));
      assertEquals(VideoResolver.siteIndex("fivesix"), VideoResolver.siteIndex("56"));
      // An unsupported name such as huashu still has an index, placed after baidu.
      assertTrue(VideoResolver.siteIndex("huashu") > VideoResolver.siteIndex("baidu"));
   }

   @Test
   public void playLinksComePerSiteInSiteTypeOrder() {
      List sites = new ArrayList();
      Map urls = new HashMap(), titles = new HashMap();
      // sites is filled in site order; urls and titles map each site to its list of episode links
      // and titles.
      resolver.loadPlayUrls("tvb", "2001", sites, urls, titles);
      assertEquals(List.of("iqiyi", "sohu", "youku"), sites);
      assertEquals(40, ((List) urls.get("iqiyi")).size());
      assertEquals(36, ((List) urls.get("sohu")).size());
      // Episode n of youku links to .../n.html, and its title reads 第n集.
      assertEquals("http://youku.video.example/play/tvb/2001/1.html", ((List) urls.get("youku")).get(0));
      assertEquals("第2集", ((List) titles.get("youku")).get(1));

      // Only sites is cleared; an unknown id 9999 adds no site to it.
      sites.clear();
      resolver.loadPlayUrls("tvb", "9999", sites, urls, titles);
      assertTrue(sites.isEmpty());
   }

   @Test
   public void bestQualityFallsBackAndMissingQualitiesAreEmpty() {
      resolver.resolve("http://youku.video.example/play/mov/1002/1.html");
      // With an hd link present, best is hd; other qualities stay readable by name.
      assertEquals("http://youku.video.example/stream/mov/1002/1-hd.mp4", resolver.getBestUrl());
      assertEquals("http://youku.video.example/stream/mov/1002/1-ld.mp4", resolver.getQualityUrl("ld"));

      // Here there is no hd link, so hd gives an empty string and best falls back to sd.
      resolver.resolve("http://letv.video.example/play/mov/1002/1.html"); // no hd link
      assertEquals("", resolver.getQualityUrl("hd"));
      assertEquals("http://letv.video.example/stream/mov/1002/1-sd.mp4", resolver.getBestUrl());

      resolver.resolve("http://letv.video.example/play/mov/9999/1.html"); // no such page
      assertEquals("", resolver.getBestUrl());
      assertEquals("", resolver.getQualityUrl("sd"));
   }
}
