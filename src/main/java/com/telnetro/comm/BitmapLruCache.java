/*
 * LruCache of bitmaps by key whose entry size is counted in kilobytes, so the capacity is a
 * kilobyte budget; for example, a 400x300 RGB_565 bitmap counts 234.
 */
package com.telnetro.comm;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    BitmapLruCache(int cacheSize) {
        super(cacheSize);
    }

    protected int sizeInKb(String key, Bitmap value) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 against the
        // budget.
        return value.getByteCount() / 1024;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return sizeInKb(key, value);
    }
}
