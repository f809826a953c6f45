/*
 * Memory cache of bitmaps keyed by a long id, whose capacity is counted in kilobytes because each
 * entry is weighed by its byte count.
 */
package com.telnetro.chattable;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapCache extends LruCache<Long,Bitmap> {

    final RestaurantDetailsActivity activity;
    BitmapCache(RestaurantDetailsActivity activity, int maxSize) {
        super(maxSize);
        this.activity = activity;
    }

    /**
     * Integer division rounds down, so a 65536-byte bitmap weighs 64 and one under 1024 bytes
     * weighs 0.
     */
    protected int sizeInKb(Long key, Bitmap bitmap) {
        int size = bitmap.getByteCount();
        return size / 1024;
    }

    @Override
    protected int sizeOf(Long key, Bitmap bitmap) {
        return sizeInKb(key, bitmap);
    }
}
