/*
 * Bounds an in-memory bitmap cache by byte size and hands each removed bitmap to
 * MemoryImageCache's soft-reference map.
 */
package com.example.blueberrylauncher.ui.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class BitmapLruCache extends LruCache<String, Bitmap> {

    final MemoryImageCache owner;

    BitmapLruCache(MemoryImageCache owner, int cap) {
        super(cap);
        this.owner = owner;
    }

    protected int measureBitmap(String path, Bitmap data) {
        // The size is row bytes times height; for example, 800 row bytes by 300 rows counts 240000
        // toward the capacity.
        return data != null ? data.getRowBytes() * data.getHeight() : 0;
    }

    @Override
    protected void entryRemoved(
            boolean evicted,
            String k,
            Bitmap v,
            Bitmap newV) {
        onEntryEvicted(evicted, k, v, newV);
    }

    /**
     * The evicted flag is not checked, so explicit removals, replacements and evictAll also copy
     * the old bitmap into softCache.
     */
    protected void onEntryEvicted(boolean evicted, String path, Bitmap data, Bitmap newData) {
        if (data != null) {
            MemoryImageCache.softCache.put(path, new SoftReference<Bitmap>(data));
        }
    }

    @Override
    protected int sizeOf(
            String k,
            Bitmap v) {
        return measureBitmap(k, v);
    }
}
