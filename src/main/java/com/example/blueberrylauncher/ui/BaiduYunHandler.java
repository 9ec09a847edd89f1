/*
 * Receives the result of the login started by BaiduYunLayout through DriveHelper.openDrive. On
 * message 0 it shows a success toast, reloads the access token from the "vod" preferences into
 * AppState and opens ContentActivity with the layout's context; other message codes are ignored.
 */
package com.example.blueberrylauncher.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.pcs.baiduyun.AppState;
import com.baidu.pcs.baiduyun.ContentActivity;
import com.dorsavo.common.Logger;
import com.dorsavo.common.ui.App;

class BaiduYunHandler extends Handler {
	final BaiduYunLayout layout;
	BaiduYunHandler(BaiduYunLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast.makeText(layout.context, "恭喜, 百度云 登陆成功.", Toast.LENGTH_SHORT).show();
			AppState.accessToken = App.getInstance().getPreference("vod", "access_token");
			Logger.error("read access_token", AppState.accessToken != null ? "set" : "null");
			Intent it = new Intent();
			it.setClass(layout.context, ContentActivity.class);
			layout.context.startActivity(it);
			break;
		default:
			break;
		}
	}

};
