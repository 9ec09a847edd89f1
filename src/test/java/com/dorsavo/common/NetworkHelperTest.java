/*
 * Follows the upgrade flow from an upgrade-info message posted to MainActivity's handler, steered
 * by the system properties upgrade.version, upgrade.forced and upgrade.checksum: the 软件升级 prompt,
 * the download to vod.apk in App's storage path and the ACTION_VIEW installer intent. tearDown
 * clears every property a test may set, so none leaks into the next test. installerOpened drains
 * the started-activity queue in search of the installer, and stored resolves a file name in
 * storage.
 */
package com.dorsavo.common;

import static host.Device.dialog;
import static host.Device.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorsavo.common.ui.App;
import com.dorsavo.upgrade.MessageCode;
import com.example.blueberrylauncher.MainActivity;

import host.Device;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upgrade behind the licence, started as an authorised device report starts it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

   MainActivity activity;
   /**
    * Kept once found, because getNextStartedActivity removes each intent it returns, so a later
    * scan would not see it again.
    */
   Intent installer;

   @Before
   public void setUp() throws Exception {
      Device.install();
      activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // Each test begins with one upgrade check already posted, sent by the enum's ordinal as the
      // message code.
      activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_DOWNLOAD_INFO_START.ordinal());
   }

   @After
   public void tearDown() {
      System.clearProperty("upgrade.version");
      System.clearProperty("upgrade.forced");
      System.clearProperty("upgrade.checksum");
   }

   boolean installerOpened() {
      // The loop stops once an installer is held or the queue is empty; intents that are not
      // ACTION_VIEW are dropped on the way.
      for (Intent i; installer == null && (i = shadowOf(activity).getNextStartedActivity()) != null; )
         if (Intent.ACTION_VIEW.equals(i.getAction()))
            installer = i;
      return installer != null;
   }

   static File stored(String name) {
      return new File(App.getInstance().getStoragePath(), name);
   }

   @Test
   public void normalUpgradeAsksThenInstallsTheCheckedApk() throws Exception {
      assertTrue(within(15000, () -> dialog("软件升级") != null));
      // By the time the prompt shows, a 32-character device_key is stored under "vod".
      assertEquals(32, App.getInstance().getPreference("vod", "device_key").length());
      dialog("软件升级").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // Confirming starts the download; the installer must carry the APK MIME type and the path of
      // vod.apk in storage.
      assertTrue(within(15000, this::installerOpened));
      assertEquals("application/vnd.android.package-archive", installer.getType());
      assertEquals(stored("vod.apk").getPath(), installer.getData().getPath());
   }

   @Test
   public void forcedUpgradeInstallsWithoutAsking() throws Exception {
      // In forced mode the APK installs without a prompt.
      System.setProperty("upgrade.forced", "true");
      assertTrue(within(15000, this::installerOpened));
      assertEquals("application/vnd.android.package-archive", installer.getType());
      assertNull(dialog("软件升级"));
   }

   @Test
   public void noInstallerForTheSameVersionOrAWrongChecksumOrCancel() throws Exception {
      // Version 1 brings vod.xml but no prompt and no APK; 4 s is given for a late prompt or file
      // to appear before their absence is checked.
      System.setProperty("upgrade.version", "1");
      assertTrue(within(15000, () -> stored("vod.xml").exists()));
      Device.pass(4000);
      assertNull(dialog("软件升级"));
      assertFalse(stored("vod.apk").exists());

      System.setProperty("upgrade.version", "2");
      // A fresh check is posted because the earlier one has finished.
      activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_DOWNLOAD_INFO_START.ordinal());
      assertTrue(within(15000, () -> dialog("软件升级") != null));
      dialog("软件升级").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      Device.pass(4000);
      assertNull(dialog("软件升级"));
      assertFalse(stored("vod.apk").exists());

      // With a wrong checksum, even in forced mode the APK is written but the installer never
      // opens.
      System.setProperty("upgrade.checksum", "wrong");
      System.setProperty("upgrade.forced", "true");
      activity.handler.sendEmptyMessage(MessageCode.MESSAGE_APP_DOWNLOAD_INFO_START.ordinal());
      assertTrue(within(15000, () -> stored("vod.apk").exists()));
      Device.pass(4000);
      assertFalse(installerOpened());
   }
}
