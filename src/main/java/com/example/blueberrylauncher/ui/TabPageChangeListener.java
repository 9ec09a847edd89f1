/*
 * Keeps the title radio group in step with the pager, the reverse direction of TabFocusListener:
 * page 0 checks video_type and page 1 checks baiduyun, and any other position is ignored. The two
 * scroll callbacks only write verbose log lines.
 */
package com.example.blueberrylauncher.ui;

import android.support.v4.view.ViewPager;

import com.dorsavo.common.Logger;
import com.example.fireplay.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainLayout mainView;

    TabPageChangeListener(MainLayout mainView) {
    	this.mainView = mainView;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
        default:
            break;
        case 0:
            mainView.titleGroup.check(R.id.video_type);
            break;
        case 1:
            mainView.titleGroup.check(R.id.baiduyun);
            break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.verbose("xxx", "onPageScrolled");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.verbose("xx", "onPageScrollStateChanged");
    }
}
