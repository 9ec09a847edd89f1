/*
 * Switches the pager when a title tab gains focus: the video_type tab selects page 0 and the
 * baiduyun tab selects page 1, matching MainLayout's page order. Losing focus does nothing.
 */
package com.example.blueberrylauncher.ui;

import android.view.View;

import com.example.fireplay.R;

class TabFocusListener implements android.view.View.OnFocusChangeListener {

	final MainLayout mainView;

	TabFocusListener(MainLayout mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		switch (view.getId()) {
		default:
			break;
		case R.id.video_type:
			if (hasFocus)
				mainView.pager.setCurrentItem(0);
			break;
		case R.id.baiduyun:
			if (hasFocus) {
				mainView.pager.setCurrentItem(1);
			}
			break;
		}
	}
};
