/*
 * Dispatches the main activity's bootstrap and upgrade messages by converting msg.what to an
 * upgrade message code. Upgrade steps go to the network helper, and the error code goes to the
 * activity's status handling. Download-info start also runs the update check and key registration.
 * Load-finish installs and focuses the main view.
 */
package com.example.blueberrylauncher;

import android.os.Handler;
import android.os.Message;

import com.dorsavo.common.Logger;
import com.dorsavo.common.KeyGenerator;

/**
 * Handler for upgrade-related and bootstrap messages of {@link MainActivity}. Switches on
 * {@link com.dorsavo.upgrade.MessageCode} and delegates to the upgrade helper or the
 * activity.
 */
class MainMessageHandler extends Handler {

	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.what is used as an ordinal, so senders must pass a code's ordinal(). Any value
		// outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
		com.dorsavo.upgrade.MessageCode code =
				com.dorsavo.upgrade.MessageCode.values()[msg.what];
		Logger.error("tag", "handleMessage " + code.toString());
		switch (code) {
		case MESSAGE_APP_START_NORMAL_UPGRADE:
			activity.networkHelper.startNormalUpgrade();
			break;

		case MESSAGE_APP_START_FORCE_UPGRADE:
			activity.networkHelper.startForceUpgrade();
			break;

		case MESSAGE_APP_DOWNLOAD_APK_FINISH:
			activity.networkHelper.onApkDownloadFinished();
			break;

		case MESSAGE_APP_UPDATE_INFO_FINISH:
			activity.networkHelper.onUpdateInfoFinished();
			break;

		case MESSAGE_APP_ERR_EXIT:
			activity.handleStatusCode();
			break;

		case MESSAGE_APP_DOWNLOAD_INFO_START: {
			activity.checkForUpdates();
			activity.networkHelper.prepareDownload();
			// Key setup failures are printed and swallowed, so the update check and download
			// preparation above still stand.
			try {
				KeyGenerator.init();
				KeyGenerator.register(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

		case MESSAGE_LOAD_FINISH: {
			activity.setContentView(activity.mainView);
			activity.mainView.requestFocus();
			break;
		}

		default:
			break;
		}
	}
}
