/*
 * Loads bitmaps for ImageViews through three tiers (memory, disk and network) on a fixed thread
 * pool. displayImage serves a memory hit at once. Otherwise it tags the view with the path, queues
 * it and submits a LoadImageTask, whose result comes back through an ImageLoadHandler that applies
 * it only if the view's tag still equals the path.
 */
package com.example.blueberrylauncher.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static ImageLoader instance;
    private MemoryImageCache memoryCache;
    private ImageFileCache diskCache;
    private ExecutorService executor;
    private boolean deferred = true;
    private Map pendingViews;

    private ImageLoader(Context context) {
        // One thread per processor plus one; four processors give five threads.
        int concurency = Runtime.getRuntime().availableProcessors() + 1;
        this.executor = Executors.newFixedThreadPool(concurency);
        this.memoryCache = MemoryImageCache.getInstance();
        this.diskCache = new ImageFileCache();
        this.pendingViews = new HashMap();
    }

    /**
     * Runs on a pool thread. A disk hit is promoted to memory, a download is stored in both tiers,
     * and a null result is stored nowhere.
     */
    Bitmap loadBitmap(String path) {
        Bitmap data = memoryCache.get(path);
        if (data == null) {
            data = diskCache.getBitmap(path);
            if (data == null) {
                data = NetworkBitmapLoader.downloadBitmap(path);
                if (data != null) {
                    diskCache.saveBitmap(path, data);
                    memoryCache.put(path, data);
                }
            } else {
                memoryCache.put(path, data);
            }
        }
        Log.e("ImageLoader", "malloc getBitmap ");
        return data;
    }

    /**
     * The first call builds the single instance; the context is not kept, and later contexts are
     * ignored.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    private void flushPending() {
        synchronized (pendingViews) {
            Iterator itr = pendingViews.values().iterator();
            if (itr != null) {
                while (itr.hasNext()) {
                    ImageView view = (ImageView) itr.next();
                    // Each view is loaded for its current tag, the path its latest displayImage
                    // call set.
                    submitLoad((String) view.getTag(), view);
                }
                pendingViews.clear();
            }
        }
    }

    private void submitLoad(String path, ImageView view) {
        // The handler is created on the thread calling displayImage, so its handleMessage runs
        // there; from an adapter's getView that is the UI thread.
        Handler handler = new ImageLoadHandler(this, path, view); //message delivery from thread to UI thread
        executor.submit(new LoadImageTask(this, handler, path));
    }

    public void displayImage(String path, ImageView view) {
        Bitmap bm = memoryCache.get(path);
        if (bm != null) {
            view.setImageBitmap(bm);
        } else {
            synchronized (pendingViews) {
                view.setTag(path);
                // Keyed by the view's hash code, so a second request for the same view before a
                // flush replaces the first.
                pendingViews.put(Integer.toString(view.hashCode()), view);
                // deferred is always true here, so every queued view is submitted at once.
                if (deferred) {
                    flushPending();
                }
            }
        }
    }
}
