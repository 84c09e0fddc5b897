package com.zaldelia.glitchee.source.filter.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps bitmaps up to a total size in bytes, dropping the least recently used first.
 */
public class LruImageCache implements ImageCache {
    private final LruCache<String, Bitmap> cache;

    public LruImageCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counted in bytes so maxBytes bounds memory; a 256x256 ARGB_8888 bitmap counts
                // 262144.
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public Bitmap put(String key, Bitmap bitmap) {
        return cache.put(key, bitmap);
    }
}
