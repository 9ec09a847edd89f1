/*
 * Dialog button listener that does nothing, so the button only dismisses the dialog.
 */
package com.example.blueberrylauncher.ui.image;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {

   public void onClick(DialogInterface dialog, int which) {}
}
