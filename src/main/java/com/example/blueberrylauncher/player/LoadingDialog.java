/*
 * Wraps a cancelable, spinning loading dialog built from a layout. show builds a fresh dialog and
 * either shows it at once or lets a LoadingTask show it and dismiss it after a delay.
 * cancelLoading dismisses the dialog and cancels any pending task. Text set before show is kept in
 * fields and copied into the views when the dialog is built.
 */
package com.example.blueberrylauncher.player;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fireplay.R;

public class LoadingDialog {
    private Dialog dialog;

    private Context context;

    private TextView percentView;
    private TextView messageView;
    private TextView subPercentView;

    private String percent;
    private String message;
    private String subPercent;

    private LoadingTask loadTask;

    public LoadingDialog(Context context)
    {
        this.context = context;
    }

    /**
     * Binds the three text views and copies the cached percent, message and sub-percent strings
     * into them. It then starts the icon animation and stores the new dialog in the dialog field
     * as well as returning it.
     */
    private Dialog createDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
        FrameLayout layout = (FrameLayout)view.findViewById(R.id.loading_layout);
        ImageView icon = (ImageView)view.findViewById(R.id.loading_icon);
        this.percentView = ((TextView)view.findViewById(R.id.loading_percent_text));
        this.messageView = ((TextView)view.findViewById(R.id.loading_text));
        this.subPercentView = ((TextView)view.findViewById(R.id.loading_percent_text2));
        this.percentView.setText(this.percent);
        this.messageView.setText(this.message);
        this.subPercentView.setText(this.subPercent);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        icon.startAnimation(animation);
        this.dialog = new Dialog(context, R.style.loading_dialog);
        this.dialog.setCancelable(true);
        this.dialog.setContentView(layout);
        return this.dialog;
    }

    final void showDialog() {
        this.dialog.show();
    }

    /**
     * The null check and the reset to null make repeated calls harmless, as when cancelLoading
     * follows a task that has already dismissed the dialog.
     */
    final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public void cancelLoading() {
        dismissDialog();
        if (loadTask != null) {
            // Passing true interrupts the task's sleep. The task's onCancelled then calls
            // dismissDialog, which does nothing here because the dialog is already gone.
            loadTask.cancel(true);
            loadTask = null;
        }
    }


    /**
     * seconds is a delay; 0 shows the dialog at once and keeps it until cancelLoading.
     * Any other value hands showing and dismissal to LoadingTask, e.g. 3 shows it for about 3
     * seconds.
     */
    public void show(int seconds)
    {
        this.dialog = createDialog(this.context);
        if (seconds == 0) {
            showDialog();
        } else {
            this.loadTask = new LoadingTask(this);
            this.loadTask.execute(seconds);
        }
    }
    /**
     * Before the dialog is built only the field changes, and createDialog copies it in later.
     */
    public void setMessage(String message) {
        this.message = message;
        if (this.messageView != null)
            this.messageView.setText(this.message);
    }
}
