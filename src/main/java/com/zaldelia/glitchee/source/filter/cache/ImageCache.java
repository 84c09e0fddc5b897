package com.zaldelia.glitchee.source.filter.cache;

import android.graphics.Bitmap;

/**
 * Bitmaps by key, shared by the effects (e.g. lookup tables).
 */
public interface ImageCache {
    /**
     * Returns the cached bitmap, or null.
     */
    Bitmap get(String key);

    /**
     * Returns the bitmap the key held before, or null.
     */
    Bitmap put(String key, Bitmap bitmap);
}
