/*
 * Stand-in for android.support.v4.c.c, the least-recently-used cache of an old, obfuscated
 * support library that no registry serves. It hands every call on to android.util.LruCache.
 * a(key) get, b(key) remove, a(key, value) put, a() evict all, b() size; subclasses may
 * override a(evicted, key, oldValue, newValue) (an entry removed) and b(key, value) (its size).
 */
package android.support.v4.c;

import android.util.LruCache;

public class c {

    private final LruCache<Object, Object> cache;

    public c(int maxSize) {
        cache = new LruCache<Object, Object>(maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                a(evicted, key, oldValue, newValue);
            }

            @Override
            protected int sizeOf(Object key, Object value) {
                return b(key, value);
            }
        };
    }

    public final Object a(Object key) {
        return cache.get(key);
    }

    public final Object b(Object key) {
        return cache.remove(key);
    }

    public final Object a(Object key, Object value) {
        return cache.put(key, value);
    }

    public final void a() {
        cache.evictAll();
    }

    public final int b() {
        return cache.size();
    }

    protected void a(boolean evicted, Object key, Object oldValue, Object newValue) {
    }

    protected int b(Object key, Object value) {
        return 1;
    }
}
