/*
 * Logs the action and data string of every broadcast it receives at info level and does nothing
 * else; which broadcasts arrive depends on where it is registered.
 */
package com.example.blueberrylauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorsavo.common.Logger;

/** Package added/removed broadcasts: logs the package and the change. */
class PackageChangeReceiver extends BroadcastReceiver {

	final MainActivity activity;

	PackageChangeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("PackageChangeReceiver", intent.getAction() + " " + intent.getDataString());
	}
}
