/*
 * Stand-in for the cloud drive's web host pcs.baidu.example (not part of the app), serving what
 * the drive SDK stand-ins in stubs/sdk/com/baidu/pcs name:
 * - GET /device/qrcode/<device code>.png: the sign-in QR picture, a 240x240 solid PNG whose colour
 *   comes from the code (com.baidu.pcs.f.b() gives this URL).
 * - GET /file?path=<drive path>&access_token=<token>: the file's playable stream
 *   (StandInServer.stream, 60 s) when <pcs.drive.dir>/<drive path> is a file in the drive folder,
 *   404 otherwise (com.baidu.pcs.a.a(path) gives this URL).
 */
package host;

import java.io.File;

public class DriveSite implements StandInServer.Site {

   @Override
   public StandInServer.Response handle(StandInServer.Request request) {
      if (!"pcs.baidu.example".equals(request.host))
         return null;
      if (request.path.matches("/device/qrcode/[0-9a-f]+\\.png"))
         return StandInServer.png(StandInServer.colourOf(request.path), 240, 240);
      String path = request.param("path", "");
      if (request.path.equals("/file") && path.startsWith("/") && !path.contains("..")
            && new File(System.getProperty("pcs.drive.dir", ""), path).isFile())
         return StandInServer.stream(60000);
      return StandInServer.text(404, "no such file");
   }
}
