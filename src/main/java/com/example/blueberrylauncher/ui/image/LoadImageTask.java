package com.example.blueberrylauncher.ui.image;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;

class LoadImageTask implements Callable {

    private String url;
    private Handler handler;
    final ImageLoader loader;

    public LoadImageTask(ImageLoader loader, Handler handler, String url) {
        this.loader = loader;
        this.url = url;
        this.handler = handler;
    }

    /**
     * Runs on a pool thread and posts only non-null bitmaps, so a failed load leaves the
     * placeholder showing. Returns the url as the task result.
     */
    public String loadAndNotify() {
        Message message = new Message(); //A Message object contains two extra int fields and an extra object field that let you do fairly arbitrary bundles messages to handlers.
        message.obj = loader.loadBitmap(url);
        if (message.obj != null) {
            handler.sendMessage(message);
        }
        return url;
    }

    @Override
    public Object call() {
        return loadAndNotify();
    }
}
