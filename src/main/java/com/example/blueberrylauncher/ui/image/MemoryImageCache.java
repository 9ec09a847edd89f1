/*
 * Keeps decoded bitmaps in memory in two tiers: a byte-bounded LRU cache, and a map of soft
 * references that the garbage collector may clear. The soft map receives bitmaps leaving the LRU
 * cache. get looks in the LRU cache, then the soft map, promoting a surviving soft entry back to
 * the LRU cache; put stores only into the LRU cache. Both stores are static and are guarded by
 * locking the stores themselves.
 */
package com.example.blueberrylauncher.ui.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.dorsavo.common.ui.App;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class MemoryImageCache {

    private static volatile MemoryImageCache instance = null;
    private static LruCache<String, Bitmap> bitmapCache;
    static LinkedHashMap softCache;

    private MemoryImageCache() {
        ActivityManager am = ((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        // A quarter of the app's memory class, in bytes; a 64 MB class gives 64 * 1048576 / 4 =
        // 16777216 bytes.
        int autoSetCacheSize = am.getMemoryClass() * 1048576 / 4;
        this.bitmapCache = new BitmapLruCache(this, autoSetCacheSize);
        this.softCache = new LruMap(this, 15, 0.75F, true);
        Log.d("ImageMemoryCache", "ImageMemoryCache");
    }

    public static MemoryImageCache getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to other
        // threads.
        if (instance == null) {
            synchronized (MemoryImageCache.class) {
                if (instance == null) {
                    instance = new MemoryImageCache();
                }
            }
        }
        return instance;
    }

    public Bitmap get(String url) {
        synchronized (bitmapCache) {
            Bitmap bitmap = bitmapCache.get(url);
            if (bitmap != null) {
                // Removing and re-adding marks the entry most recently used; the removal also
                // passes through BitmapLruCache.entryRemoved, which adds a soft reference to
                // softCache.
                bitmapCache.remove(url);
                bitmapCache.put(url, bitmap);
            } else {
                synchronized (softCache) {
                    SoftReference<Bitmap> bitmapWr = (SoftReference<Bitmap>) softCache.get(url);
                    if (bitmapWr != null) {
                        bitmap = bitmapWr.get();
                        if (bitmap != null) {
                            bitmapCache.put(url, bitmap);
                            softCache.remove(url);
                        } else {
                            // A cleared soft reference is dropped so later lookups skip it.
                            softCache.remove(url);
                        }
                    }
                }
            }
            return bitmap;
        }
    }

    public void put(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (bitmapCache) {
                bitmapCache.put(url, bitmap);
            }
        }
    }

    /**
     * Empties both stores, which an instance still held (the image loader's) goes on using, and
     * drops the instance, so the next getInstance builds fresh caches.
     */
    public void clear() {
        Log.d("ImageMemoryCache", "clearCache");
        if (bitmapCache.size() > 0) {
            Log.d("ImageMemoryCache", "size() " + bitmapCache.size());
            bitmapCache.evictAll();
            Log.d("ImageMemoryCache", "size()" + bitmapCache.size());
        }
        // Cleared after evictAll because evictAll sends every bitmap into softCache through
        // entryRemoved.
        softCache.clear();
        instance = null;
    }
}
