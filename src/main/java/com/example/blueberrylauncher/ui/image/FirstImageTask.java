/*
 * Loads one image off the UI thread and shows it. doInBackground checks the disk cache, downloads
 * on a miss and saves the result. onPostExecute then sets the bitmap on the configured view and an
 * optional reflection. The memory cache is not used. RecommendAdapter calls configure before
 * execute; without it the views stay null and nothing is shown.
 */
package com.example.blueberrylauncher.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.blueberrylauncher.util.BitmapUtils;

public class FirstImageTask extends AsyncTask {

    private String url;
    private ImageView imageView;
    private ImageView secondaryImageView;
    private Context context;
    private ImageFileCache cache;
    private int radius = 0;
    private int cornerRadius = 0;
    private View sourceView;

    public FirstImageTask(Context context, String url) {
        this.context = context;
        this.url = url;
        this.cache = new ImageFileCache();
    }

    public Bitmap fetchBitmap() { //加载下载的数据
        Bitmap data = null;
        Log.e("FirstImageAsyncTaskUtil", " getNetImage ");
        // Failures, including the RuntimeException NetworkBitmapLoader wraps unexpected errors in,
        // are printed and do not escape; whatever bitmap was obtained before the failure is
        // returned.
        try {
            data = cache.getBitmap(url);
            if (data == null) {
                data = NetworkBitmapLoader.downloadBitmap(url);
                if (data != null) {
                    cache.saveBitmap(url, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    protected Bitmap loadInBackground(Object... path) {
        return fetchBitmap();
    }

    protected void showBitmap(Bitmap data) {
        super.onPostExecute(data);
        // A failed load leaves both views unchanged.
        if (data == null) {
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(data);
            if (secondaryImageView != null) {
                // The reflection is taken from a snapshot of sourceView when one was given,
                // otherwise from the loaded bitmap, and is shaped with cornerRadius.
                Bitmap bitmap = sourceView != null ? BitmapUtils.convertViewToBitmap(sourceView) : data;
                secondaryImageView.setImageBitmap(BitmapUtils.createReflection(bitmap, cornerRadius));
            }
        }
    }

    public void configure(ImageView imageView, ImageView reflection, int radius, int corner, View sourceView) {
        this.imageView = imageView;
        this.secondaryImageView = reflection;
        this.cornerRadius = corner;
        this.radius = radius;
        this.sourceView = sourceView;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Bitmap) result);
    }
}
