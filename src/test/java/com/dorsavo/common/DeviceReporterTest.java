/*
 * Starts MainActivity with the licence refused and checks the notice: found by its title within 15
 * s, with its button label and message start, and closed by the positive button while the activity
 * keeps running. The check ends by confirming that vod.xml was never stored, the sign that the
 * upgrade never ran.
 */
package com.dorsavo.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.blueberrylauncher.MainActivity;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The licence check: the stand-in licence server refuses, so every start shows the notice. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReporterTest {

   @Test
   public void refusalShowsTheNoticeAndTheAppStaysInUse() throws Exception {
      Device.install();
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      // The notice can take up to 15 s after the start to appear, and it is looked up by its
      // title.
      assertTrue(Device.within(15000, () -> Device.dialog("示例网络机顶盒  专用软件提醒您") != null));
      AlertDialog notice = Device.dialog("示例网络机顶盒  专用软件提醒您");
      assertTrue(notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals("我知道了"));
      assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().startsWith("本软件未授权"));
      notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      Device.pass(3000);
      assertFalse(notice.isShowing());
      // Confirming only closes the notice; the activity is not finishing.
      assertFalse(activity.isFinishing());
      // refused: the upgrade behind the licence never starts
      assertFalse(NetworkHelperTest.stored("vod.xml").exists());
   }
}
