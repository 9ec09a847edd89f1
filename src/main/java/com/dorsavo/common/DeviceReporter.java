package com.dorsavo.common;

import android.os.Build;
import android.provider.Settings;

import com.dorsavo.common.net.HttpClient2;
import com.dorsavo.upgrade.ActivityProxy;
import com.example.blueberrylauncher.MainActivity;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The licence check: on start reports the device (its ANDROID_ID, model and the app's version) to
 * the content server, blumedia/device_report.php?id=&model=&version=, off the UI thread. The answer
 * is JSON {"status": "authorized" | "unauthorized" | "disabled"}: authorized starts the update
 * check and upgrade, disabled closes the app, and anything else (unauthorized, no answer) shows the
 * not-authorised notice again and again.
 */
public class DeviceReporter implements Runnable {

   private static final String TAG = "DeviceReporter";

   final ActivityProxy proxy;
   final String deviceId;

   public DeviceReporter(MainActivity activity, NetworkHelper helper) {
      proxy = new ActivityProxy(activity);
      deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
      new Thread(this).start();
   }

   @Override
   public void run() {
      String status = null;
      try {
         String url = AppConfig.getServerUrl("blumedia/device_report.php?id=" + URLEncoder.encode(String.valueOf(deviceId), "UTF-8")
               + "&model=" + URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8")
               + "&version=" + URLEncoder.encode(String.valueOf(proxy.getVersionName()), "UTF-8"));
         String answer = HttpClient2.getInstance().fetchString(url);
         if (answer != null)
            status = new JSONObject(answer).optString("status");
      } catch (Exception e) {
         e.printStackTrace();
      }
      Logger.verbose(TAG, "status " + status);
      if ("authorized".equals(status)) {
         proxy.sendDownloadInfoStart();
      } else if ("disabled".equals(status)) {
         proxy.scheduleExit(false);
      } else {
         proxy.scheduleExit(true);
      }
   }
}
