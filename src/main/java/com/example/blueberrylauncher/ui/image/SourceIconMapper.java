/*
 * Maps a source key string to a drawable resource id by exact, case-sensitive comparison. Unknown
 * keys return 0. A null source throws NullPointerException, because equals() is called on it.
 */
package com.example.blueberrylauncher.ui.image;

import com.example.fireplay.R;

public class SourceIconMapper {

   public static int getSourceIcon(String source) {
      int icon = 0;
      if(source.equals("letv")) {
         icon = R.drawable.source_letv_selector;
      } else if(source.equals("youku")) {
         icon = R.drawable.source_youku_selector;
      } else if(source.equals("pptv")) {
         icon = R.drawable.source_pptv_selector;
      } else if(source.equals("sohu")) {
         icon = R.drawable.source_sohu_selector;
      } else if(source.equals("qq")) {
         icon = R.drawable.source_qq_selector;
      } else if(!source.equals("fengxing") && !source.equals("funshion")) {
         if(source.equals("tudou")) {
            icon = R.drawable.source_tudou_selector;
         } else if(source.equals("pps")) {
            icon = R.drawable.source_pps_selector;
         } else if(source.equals("huashu")) {
            // Several keys map to icons whose names differ from the key, so searching by key name
            // will not find the matching drawable.
            icon = R.drawable.source_yinyuetai_selector;
         } else if(source.equals("iqiyi")) {
            icon = R.drawable.source_iqiyi_selector;
         } else if(source.equals("kankan")) {
            icon = R.drawable.source_xunlei_selector;
         } else if(source.equals("ku6")) {
            icon = R.drawable.source_ku6_selector;
         } else if(source.equals("sina")) {
            icon = R.drawable.source_sina_selector;
         } else if(source.equals("taomi")) {
            icon = R.drawable.source_umi_selector;
         } else if(source.equals("m1905")) {
            icon = R.drawable.source_dianying_selector;
         } else if(source.equals("56")) {
            icon = R.drawable.source_56_selector;
         } else if(source.equals("cntv")) {
            icon = R.drawable.source_cntv_selector;
         } else if(!source.equals("ifeng") && !source.equals("ifen")) {
            if(source.equals("yun")) {
               icon = R.drawable.source_yun_selector;
            }
         } else {
            icon = R.drawable.source_ifeng_selector;
         }
      } else {
         icon = R.drawable.source_funshion_selector;
      }

      return icon;
   }
}
