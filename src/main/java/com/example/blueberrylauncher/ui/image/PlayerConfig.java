/*
 * Picks a playback URL from the VideoResolver instance by quality key.
 */
package com.example.blueberrylauncher.ui.image;

import com.dorsavo.common.resolver.VideoResolver;

public class PlayerConfig {

   private VideoResolver resolver = null;


   public PlayerConfig() {
      this.resolver = VideoResolver.getInstance();
   }

   /**
    * Reads the "ld" quality URL without resolving a source first.
    */
   public String getLoadValue() {
      return this.resolver.getQualityUrl("ld");
   }

   /**
    * "default" resolves source and returns the best URL. Any other quality is read without
    * resolving and falls back to the best URL when the result is empty.
    */
   public String getValueOrDefault(String quality, String name, String source) {
      String url;
      if(quality.equals("default")) {
         this.resolver.resolve(source);
         url = this.resolver.getBestUrl();
      } else {
         url = this.resolver.getQualityUrl(quality);
         if(url.equals("")) {
            url = this.resolver.getBestUrl();
         }
      }
      return url;
   }

}
