/*
 * Positive-button handler for the logout dialog. It deletes the stored access and refresh tokens
 * from the "vod" preferences, dismisses the dialog and shows a toast using the layout's context.
 */
package com.example.blueberrylauncher.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dorsavo.common.ui.App;

class LogoutClickListener implements DialogInterface.OnClickListener {
	final BaiduYunLayout layout;
	LogoutClickListener(BaiduYunLayout layout) {
		this.layout = layout;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		App.getInstance().removePreference("vod", "access_token");
    	App.getInstance().removePreference("vod", "refresh_token");
		dialog.dismiss();
		Toast.makeText(layout.context, "成功退出百度云.", Toast.LENGTH_SHORT).show();
	}
};
