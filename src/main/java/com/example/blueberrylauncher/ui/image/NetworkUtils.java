/*
 * Checks for a connected active network and shows a one-button alert built from string resources.
 * isNetworkAvailable() returns false when the connectivity service or its active network info is
 * null, so a missing service or network counts as offline.
 */
package com.example.blueberrylauncher.ui.image;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.fireplay.R;

public class NetworkUtils {

   public static final boolean isNetworkAvailable(Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      boolean connected = false;
      if (connectivityManager != null) {
         NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
         if (networkinfo != null) {
            connected = networkinfo.isConnected();
         }
      }
      return connected;
   }

   /**
    * The dialog's only button uses EmptyClickListener, so pressing it just closes the alert.
    */
   public static final void showNetworkErrorDialog(Context context) {
      (new AlertDialog.Builder(context)).setTitle(context.getString(R.string.test_network))
              .setMessage(context.getString(R.string.network_notconnet))
              .setPositiveButton(context.getString(R.string.network_ok), new EmptyClickListener())
              .create().show();
   }
}
