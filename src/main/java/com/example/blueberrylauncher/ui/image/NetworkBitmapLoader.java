/*
 * Downloads a URL, trimmed of surrounding whitespace, through the shared HttpClient2 and decodes
 * the stream into a Bitmap.
 */
package com.example.blueberrylauncher.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsavo.common.net.HttpClient2;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.ClientProtocolException;

public class NetworkBitmapLoader {

    public NetworkBitmapLoader() {}

    public static Bitmap downloadBitmap(String url) { //加载下载的数据
        Bitmap bitmap = null;
        InputStream stream;
        try {
            stream = HttpClient2.getInstance().downloadStream(url.trim());
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            // Protocol and I/O errors are printed and give a null result; any other exception
            // escapes wrapped in a RuntimeException, which callers must catch.
            throw new RuntimeException(ex);
        }
        return bitmap;
    }
}
