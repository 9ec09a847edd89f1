package com.example.blueberrylauncher;

import android.view.View;
import android.view.ViewGroup;

import com.example.fireplay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "+television")
	public void probe() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		View d = new View(a); d.setFocusable(true);
		System.out.println("PROBE detached touch=" + d.isInTouchMode() + " req=" + d.requestFocus() + " attachedTouch=" + a.getWindow().getDecorView().isInTouchMode());
		for (int i = 0; i < 60 && !a.mainView.initialized; i++) Device.pass(100);
		View f = a.getWindow().getDecorView().findFocus();
		System.out.println("PROBE focus " + (f == null ? null : a.getResources().getResourceEntryName(f.getId())));
		View tv = a.findViewById(R.id.video_type_tv_fl);
		System.out.println("PROBE tv isFocused=" + tv.isFocused() + " attached=" + tv.isAttachedToWindow());
		Device.pass(500);
		f = a.getWindow().getDecorView().findFocus();
		System.out.println("PROBE focus2 " + (f == null ? null : a.getResources().getResourceEntryName(f.getId())));
	}
}
