package com.example.blueberrylauncher.ui.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Created on the thread that calls displayImage, so handleMessage runs on that thread's looper.
 */
class ImageLoadHandler extends Handler { //A Handler allows you to send and process Message and Runnable objects associated with a thread's android.os.MessageQueue. Each Handler instance is associated with a single thread and that thread's message queue


    String url;
    ImageView imageView;
    final ImageLoader loader;

    public ImageLoadHandler(ImageLoader loader, String url, ImageView imageView) {
        super();
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void handleMessage(Message msg) { //handle thread's result
        // Skip the bitmap if the view has since been given another path.
        if (imageView.getTag().equals(url)) {
            if (msg.obj != null) {
                imageView.setImageBitmap((Bitmap) msg.obj);
            }
        }
    }
}
