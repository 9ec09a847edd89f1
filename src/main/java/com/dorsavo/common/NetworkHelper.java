/*
 * Drives the app upgrade in steps that run in order. prepareDownload writes the update info to
 * vod.xml in App storage. onUpdateInfoFinished parses that file into apkUrl, checksum, version and
 * force, and asks the proxy to upgrade when the version is newer. The normal path confirms with
 * the user before the forced path downloads vod.apk with the checksum. onApkDownloadFinished then
 * hands that file to the package installer.
 */
package com.dorsavo.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.dorsavo.common.ui.App;
import com.dorsavo.upgrade.ActivityProxy;
import com.dorsavo.upgrade.VodResources;
import com.example.blueberrylauncher.DialogDismissListener;
import com.example.blueberrylauncher.MainActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;

/**
 * The app upgrade. The update info at VodResources.getVodConfigPath() is XML:
 * <update><version>2</version><force>false</force><url>APK link</url><checksum>MD5</checksum></update>
 * A version newer than the installed versionCode starts the upgrade: the APK is downloaded (a
 * pan.baidu.com share link is resolved by DownloadTask), checked against the checksum and handed
 * to the installer.
 */
public class NetworkHelper {

   private static final String TAG = "NetworkHelper";

   final MainActivity activity;
   final ActivityProxy proxy;
   /**
    * Filled by onUpdateInfoFinished and read by startForceUpgrade; until the info has been parsed,
    * both fields are null.
    */
   String apkUrl;
   String checksum;

   public NetworkHelper(MainActivity anActivity) {
      activity = anActivity;
      proxy = new ActivityProxy(anActivity);
   }

   private String infoPath() {
      return App.getInstance().getStoragePath() + "/vod.xml";
   }

   private String apkPath() {
      return App.getInstance().getStoragePath() + "/vod.apk";
   }

   public void prepareDownload() {
      new Thread(new DownloadTask(activity, VodResources.getVodConfigPath(), infoPath(), "info")).start();
   }

   public void onUpdateInfoFinished() {
      try {
         // An info file without a version tag leaves 0 here, which is never greater than a
         // positive installed versionCode, so no upgrade starts.
         int version = 0;
         boolean forced = false;
         XmlPullParser parser = Xml.newPullParser();
         parser.setInput(new StringReader(IoUtils.readFileToString(infoPath())));
         // Only start tags are acted on, and nextText reads the element's text; unknown tags are
         // skipped and a repeated tag overwrites the earlier value. For example, version 2 with
         // force false against installed versionCode 1 gives 2 > 1, so startUpgrade(false) runs.
         for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG)
               continue;
            String name = parser.getName();
            if (name.equals("version"))
               version = Integer.parseInt(parser.nextText().trim());
            else if (name.equals("force"))
               forced = "true".equals(parser.nextText().trim());
            else if (name.equals("url"))
               apkUrl = parser.nextText().trim();
            else if (name.equals("checksum"))
               checksum = parser.nextText().trim();
         }
         Logger.verbose(TAG, "version " + version + " forced " + forced);
         if (version > proxy.getVersionCode())
            proxy.startUpgrade(forced);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void startNormalUpgrade() {
      // Confirming dismisses the dialog and runs the same download as the forced path; cancelling
      // is left to DialogDismissListener.
      new AlertDialog.Builder(activity)
            .setTitle("软件升级")
            .setMessage("发现新版本，是否升级？")
            .setPositiveButton("升级", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  startForceUpgrade();
               }
            })
            .setNegativeButton("取消", new DialogDismissListener(activity))
            .create().show();
   }

   public void startForceUpgrade() {
      new Thread(new DownloadTask(activity, apkUrl, apkPath(), "app", checksum)).start();
   }

   public void onApkDownloadFinished() {
      // A VIEW intent on the downloaded file with the package-archive MIME type, started in a new
      // task through the proxy, which opens the installer.
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.fromFile(new File(apkPath())), "application/vnd.android.package-archive");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      proxy.startActivity(intent);
   }
}
