/*
 * Times a LoadingDialog. onPreExecute shows it on the UI thread, doInBackground sleeps for the
 * given number of seconds, and onPostExecute or onCancelled dismisses it.
 */
package com.example.blueberrylauncher.player;

import android.os.AsyncTask;

public class LoadingTask extends AsyncTask<Integer, Integer, Integer> {
    final LoadingDialog owner;

    public LoadingTask(LoadingDialog dialog) {
        owner = dialog;
    }

    protected Integer waitSeconds(Integer... seconds) {
        // Seconds become milliseconds, e.g. 3 gives 3000. An interrupt from cancel(true) ends the
        // sleep early and is only printed; the result is always null.
        long duration = seconds[0] * 1000;
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void finishTask(Integer result) {
        owner.dismissDialog();
        super.onPostExecute(result);
    }


    @Override
    protected Integer doInBackground(Integer... integers) {
        return waitSeconds(integers);
    }

    @Override
    protected void onCancelled() {
        owner.dismissDialog();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Integer result) {
        finishTask(result);
    }

    @Override
    protected void onPreExecute() {
        owner.showDialog();
        super.onPreExecute();
    }
}
