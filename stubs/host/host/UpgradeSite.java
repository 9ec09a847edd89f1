/*
 * Stand-in for the app's licence, update-info and APK servers (not part of the app). Formats,
 * written from DeviceReporter, NetworkHelper and DownloadTask:
 *
 * - http://vod.lanxu.example/blumedia/device_report.php?id=ANDROID_ID&model=MODEL&version=NAME
 *   answers {"status":"unauthorized"}, whatever it is sent: the licence server always refuses.
 *   (The app also knows "authorized" and "disabled"; this server never gives them.)
 * - http://vod.lanxu.example/download/huayivod/huayivodliance.xml (VodResources.getVodConfigPath())
 *   answers the update info:
 *     <?xml version="1.0" encoding="utf-8"?>
 *     <update><version>2</version><force>false</force>
 *     <url>http://pan.baidu.com/s/vodupgrade</url><checksum>UPPER-CASE MD5 OF THE APK</checksum></update>
 *   Only a test changes it, through system properties read per request (the app sets
 *   none): upgrade.version (default 2, newer than the manifest's versionCode 1), upgrade.forced
 *   (default false), upgrade.checksum ("wrong" gives a checksum that does not match the APK).
 * - http://pan.baidu.com/s/vodupgrade: the share page, HTML whose script holds the file list as an
 *   escaped JSON string, ...\"dlink\":\"http:\\/\\/d.pcs.baidu.com\\/file\\/vodupgrade.apk\"...
 *   (DownloadTask.resolveDownloadLink takes the text after dlink\":\" up to the next \" and drops
 *   the backslashes).
 * - http://d.pcs.baidu.com/file/vodupgrade.apk: the APK's bytes (application/vnd.android.package-archive).
 */
package host;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UpgradeSite implements StandInServer.Site {

   static final String SHARE_PAGE = "http://pan.baidu.com/s/vodupgrade";

   static byte[] apk() {
      return ("stand-in APK of the VOD app, version " + System.getProperty("upgrade.version", "2"))
            .getBytes(StandardCharsets.UTF_8);
   }

   static String checksum(byte[] data) throws Exception {
      StringBuilder sb = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(data))
         sb.append(String.format("%02X", b & 0xff));
      return sb.toString();
   }

   @Override
   public StandInServer.Response handle(StandInServer.Request r) throws Exception {
      if (ContentSite.HOST.equals(r.host) && r.path.equals("/blumedia/device_report.php"))
         return StandInServer.json("{\"status\":\"unauthorized\"}");
      if (ContentSite.HOST.equals(r.host) && r.path.equals("/download/huayivod/huayivodliance.xml")) {
         String sum = "wrong".equals(System.getProperty("upgrade.checksum")) ? checksum(new byte[0]) : checksum(apk());
         return StandInServer.text("text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>"
               + "<version>" + System.getProperty("upgrade.version", "2") + "</version>"
               + "<force>" + System.getProperty("upgrade.forced", "false") + "</force>"
               + "<url>" + SHARE_PAGE + "</url><checksum>" + sum + "</checksum></update>\n", StandardCharsets.UTF_8);
      }
      if (r.host.equals("pan.baidu.com") && r.path.equals("/s/vodupgrade"))
         return StandInServer.html("<html><head><title>vod.apk</title></head><body>"
               + "<script>yunData.setData(JSON.parse(\"{\\\"file_list\\\":[{\\\"server_filename\\\":\\\"vod.apk\\\","
               + "\\\"size\\\":" + apk().length + ",\\\"dlink\\\":\\\"http:\\\\/\\\\/d.pcs.baidu.com\\\\/file\\\\/vodupgrade.apk\\\"}]}\"));"
               + "</script></body></html>", StandardCharsets.UTF_8);
      if (r.host.equals("d.pcs.baidu.com") && r.path.equals("/file/vodupgrade.apk"))
         return StandInServer.bytes(200, "application/vnd.android.package-archive", apk());
      return null;
   }
}
