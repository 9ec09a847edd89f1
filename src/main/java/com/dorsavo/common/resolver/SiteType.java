/*
 * Lists the video sites and provides lookup by name through a map that is filled once when the
 * class loads.
 */
package com.dorsavo.common.resolver;

import java.util.HashMap;
import java.util.Map;

public enum SiteType {
   iqiyi, pps, letv, sohu, youku, pptv, cntv, qq, m1905, funshion, fengxing, tudou,
   sina, ifeng, kankan, fivesix, ku6, taomi, js_youku, js_tudou, boke, yun, baidu;
   
   private static final Map byName = new HashMap();

   static {
     SiteType[] v = values();
     for (SiteType site : v)
       byName.put(site.toString(), site);
     // "56" cannot be a Java identifier, so it is added as a second name for fivesix.
     byName.put("56", fivesix);
   }

   public static SiteType fromName(String name) {
     // Returns null for a name that is not in the map.
     return (SiteType)byName.get(name);
   }
};
