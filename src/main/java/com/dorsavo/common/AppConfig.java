package com.dorsavo.common;

/**
 * The content server's address, the app's one setting.
 */
public class AppConfig {

   public static final String SERVER_URL = "http://vod.lanxu.example/";

   public static String getServerUrl(String path) {
      return SERVER_URL + path;
   }
}
