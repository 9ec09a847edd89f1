/*
 * Runs on the thread started by MainLayout.loadData. It loads both pages' data, then posts
 * InitViewsTask to MainLayout's handler.
 */
package com.example.blueberrylauncher.ui;

class LoadDataTask implements Runnable {

    final MainLayout mainView;

    LoadDataTask(MainLayout mainView) {
    	this.mainView = mainView;
    }

    @Override
    public void run() {
    	mainView.baiduyunPage.loadVideoList();
    	mainView.videoPage.loadVideoItems();
    	mainView.handler.post(new InitViewsTask(this));
    }
}
