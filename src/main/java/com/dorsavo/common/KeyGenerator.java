package com.dorsavo.common;

import android.content.Context;
import android.provider.Settings;

import com.dorsavo.common.ui.App;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 checksums: of a downloaded file (fileChecksum, compared by DownloadTask with the update
 * info's checksum) and of the device's ANDROID_ID, the device's key that register keeps in the
 * App preferences group "vod" after an authorised device report.
 */
public class KeyGenerator {

   private static MessageDigest digest;

   public static void init() throws NoSuchAlgorithmException {
      digest = MessageDigest.getInstance("MD5");
   }

   public static void register(Context context) {
      String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      String key = toHex(digest.digest(String.valueOf(id).getBytes()));
      App.getInstance().putPreference("vod", "device_key", key);
      Logger.verbose("KeyGenerator", "registered " + key);
   }

   /** The upper-case MD5 hex of the file at path. */
   public static String fileChecksum(String path) throws IOException, NoSuchAlgorithmException {
      MessageDigest md = MessageDigest.getInstance("MD5");
      InputStream in = new FileInputStream(path);
      try {
         byte[] buf = new byte[8192];
         for (int n; (n = in.read(buf)) > 0; )
            md.update(buf, 0, n);
      } finally {
         in.close();
      }
      return toHex(md.digest());
   }

   private static String toHex(byte[] bytes) {
      StringBuilder sb = new StringBuilder();
      for (byte b : bytes)
         sb.append(String.format("%02X", b & 0xff));
      return sb.toString();
   }
}
