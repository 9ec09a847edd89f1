/*
 * Builds a sign string by taking the MD5 of a numeric seed plus a derived suffix, returned as 32
 * lowercase hex digits.
 */
package com.dorsavo.common.resolver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

   /**
    * 计算 sign 串：对 "seed_(seed % 10 * 3)" 取 md5
    * 
    * @param md5seed
    *           数字形式的 seed 字符串
    * @return 返回生成好的 sign 字符串
    */
   public static String sign(String md5seed) {
      // For example, seed "47" gives 47 % 10 = 7, then 7 * 3 = 21, so the hashed text is "47_21".
      // A seed that is not a number makes parseInt throw NumberFormatException.
      int n = Integer.parseInt(md5seed) % 10 * 3;
      String str = md5seed + "_" + Integer.toString(n);
      return md5Hex(str);
   }

   // 计算字符串的 md5 值，返回值是表示 32 位长的 16 进制字符串
   private static String md5Hex(String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         md.update(key.getBytes());

         StringBuffer sBuffer = new StringBuffer("");
         byte[] md5Digest = md.digest();
         for (int i = 0; i < md5Digest.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 to 128..255. Values below 16 get
            // a leading zero, so every byte yields exactly two hex digits.
            int intVal = md5Digest[i];
            if (intVal < 0) {
               intVal += 256;
            }
            if (intVal < 16) {
               sBuffer.append("0");
            }
            sBuffer.append(Integer.toHexString(intVal));
         }
         return sBuffer.toString();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
      // Reached only when no MD5 implementation is available.
      return "";
   }

}
