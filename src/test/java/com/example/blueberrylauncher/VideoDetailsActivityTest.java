package com.example.blueberrylauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		Device.install();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private VideoDetailsActivity open(String extra) throws Exception {
		Intent intent = new Intent().putExtra("VIDEODEAIL", extra);
		System.out.println("building");
		ActivityController<VideoDetailsActivity> c = Robolectric.buildActivity(VideoDetailsActivity.class, intent);
		c.create();
		System.out.println("created");
		c.start().postCreate(null).resume();
		System.out.println("resumed");
		c.visible();
		System.out.println("visible");
		Device.pass(2000);
		return c.get();
	}

	@Test
	public void movieDetails() throws Exception {
		VideoDetailsActivity a = open("1001,mov");
		assertEquals("大漠孤烟", a.titleText.getText().toString());
	}
}
