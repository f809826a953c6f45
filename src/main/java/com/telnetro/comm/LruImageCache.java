/*
 * Adapts a kilobyte-sized BitmapLruCache to Volley's ImageCache, keyed by the string ImageLoader
 * passes as url; BaseApiClient sizes it to one eighth of the maximum heap, in kilobytes.
 */
package com.telnetro.comm;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class LruImageCache implements ImageLoader.ImageCache {
    private final LruCache<String, Bitmap> cache;
    private final int maxSize;

    LruImageCache(int maxSize) {
        this.maxSize = maxSize;
        this.cache = new BitmapLruCache(this.maxSize);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
