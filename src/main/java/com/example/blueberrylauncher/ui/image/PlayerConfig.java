package com.example.blueberrylauncher.ui.image;

import com.dorsavo.common.resolver.VideoResolver;

public class PlayerConfig {

   private VideoResolver config = null;


   public PlayerConfig() {
      this.config = VideoResolver.getInstance();
   }

   public String getLoadValue() {
      return this.config.getQualityUrl("ld");
   }

   /**
    * "default" resolves the source and takes the best URL; any other quality falls back to the
    * best URL when its own is empty.
    */
   public String getValueOrDefault(String quality, String name, String source) {
      String url;
      if(quality.equals("default")) {
         this.config.resolve(source);
         url = this.config.getBestUrl();
      } else {
         url = this.config.getQualityUrl(quality);
         if(url.equals("")) {
            url = this.config.getBestUrl();
         }
      }
      return url;
   }

}
