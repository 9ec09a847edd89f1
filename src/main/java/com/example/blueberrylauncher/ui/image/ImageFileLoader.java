package com.example.blueberrylauncher.ui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsavo.common.net.HttpClient2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class ImageFileLoader {

    static HttpClient2 httpClient = HttpClient2.getInstance();

    public static Bitmap loadBitmap(Context context, String imagePath) {
        Bitmap bm = null;
        // Only the last path segment names the file, so paths ending in the same name share one
        // cached file.
        String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        File file = new File(context.getCacheDir(), imageName);
        if (file.exists()) {
            bm = BitmapFactory.decodeFile(file.getPath());
        } else {
            try {
                if (imagePath.toLowerCase().startsWith("http://")) {
                    file.createNewFile();
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(httpClient.downloadBytes(imagePath.trim()));
                        fos.flush();
                    }
                    // The file now exists, so this recursive call takes the decode branch and goes
                    // no deeper.
                    bm = loadBitmap(context, imagePath);
                }
            } catch (ClientProtocolException e) {
                // A partly written file is removed so the next call does not decode a broken
                // entry.
                if (file.exists()) {
                    file.delete();
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (file.exists()) {
                    file.delete();
                }
                e.printStackTrace();
            }
        }
        return bm;
    }
}
