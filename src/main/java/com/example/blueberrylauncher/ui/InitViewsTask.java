/*
 * Second setup stage, posted after loading: it builds the views, fills them through onResume,
 * attaches listeners and then marks MainLayout as initialized.
 */
package com.example.blueberrylauncher.ui;

class InitViewsTask implements Runnable {

    final LoadDataTask loadTask;

    InitViewsTask(LoadDataTask task) {
        loadTask = task;
    }

    @Override
    public void run() {
    	loadTask.mainView.initViews();
        loadTask.mainView.onResume();
        loadTask.mainView.initListeners();
        loadTask.mainView.initialized = true;
        return;
    }
}
