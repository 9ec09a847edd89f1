/*
 * Stores downloaded bitmaps as JPEG files in an ImgCach folder under the app's storage path and
 * reads them back by URL. Each URL maps to a file named from its last two path segments. Reading a
 * file refreshes its modification time and trimming deletes the oldest files first, so the folder
 * acts as a least-recently-used cache. Free space decides whether writes happen and whether
 * trimming runs.
 */
package com.example.blueberrylauncher.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorsavo.common.Logger;
import com.dorsavo.common.ui.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class ImageFileCache {

    private String baseDir = App.getInstance().getStoragePath();
    /**
     * Measured in MB when the instance is created and never refreshed, so each instance keeps
     * deciding on its first reading.
     */
    private int freeSpace = App.getInstance().getFreeSpaceInMB(baseDir);

    private int getFreeSpace() {
        return freeSpace;
    }

    /**
     * Joins the last two segments and adds ".cach"; a URL ending in mov/abc.jpg maps to
     * movabc.jpg.cach. The URL needs at least one '/', or indexing chunks.length - 2 throws.
     */
    private String buildFileName(String url) {
        String[] chunks = url.split("/");
        StringBuilder buffer = new StringBuilder();
        buffer.append(chunks[chunks.length - 2]).append(chunks[chunks.length - 1]).append(".cach");
        return buffer.toString();
    }

    private boolean trimCache(String dir) {
        if (getFreeSpace() <= 30) {
            File cache = new File(dir);
            File[] files = cache.listFiles();
            // 209715200 bytes = 200 MB
            if (files != null && (getDirSize(dir) > 209715200L || 3 > getFreeSpace())) {
                // Deletes 40% plus one of the files, oldest first; for 10 files, (int)(1 + 4.0) =
                // 5. Files without ".cach" in their name count toward that number but are kept.
                int numOfFilesToDel = (int) (1 + files.length * 0.4);
                Arrays.sort(files, new FileModifiedComparator(this));
                for (int i = 0; i < numOfFilesToDel && i < files.length; i++) {
                    if (files[i].getName().contains(".cach")) {
                        files[i].delete();
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sums only files whose names contain ".cach"; a missing folder gives 0.
     */
    public long getDirSize(String dir) {
        File[] files = new File(dir).listFiles();
        long totalSize = 0;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(".cach")) {
                    totalSize = totalSize + files[i].length();
                }
            }
        }
        Logger.error("getDirSize", " " + totalSize);
        return totalSize;
    }

    public String getCacheDir() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(baseDir).append("/").append("ImgCach");
        return buffer.toString();
    }

    public void saveBitmap(String url, Bitmap data) {
        Logger.warn("saveBitmap", url);
        // With under 30 MB free, or a null bitmap, nothing is written and only a trim is
        // attempted.
        if (data == null || getFreeSpace() < 30) {
            trimCache(getCacheDir());
            return;
        }
        String fileName = buildFileName(url);
        String dir = getCacheDir();
        File dirPath = new File(dir);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(dir).append("/").append(fileName);
        File file = new File(buffer.toString());
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            // Only URLs containing ".jpg" are compressed into the file; any other URL leaves an
            // empty file, which getBitmap later fails to decode and deletes.
            if (url.contains(".jpg")) {
                data.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Logger.warn("ImageFileCache", "FileNotFoundException");
        } catch (IOException e2) {
            Logger.warn("ImageFileCache", "IOException");
        }
    }

    public Bitmap  getBitmap(String url) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(getCacheDir());
        buffer.append("/").append(buildFileName(url));
        String cachedFileName = buffer.toString();
        Bitmap bitmap = null;
        File file = new File(cachedFileName);
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(cachedFileName);
            // An unreadable file is deleted so the next request downloads again; a readable one is
            // touched so trimming treats it as recently used.
            if (bitmap == null) {
                file.delete();
            } else {
                touch(cachedFileName);
            }
        }
        return bitmap;
    }

    public void touch(String path) {
        File f = new File(path);
        f.setLastModified(System.currentTimeMillis());
    }
}
