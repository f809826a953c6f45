/*
 * Volley success listener for one image request; it hands the decoded bitmap, with the cache key
 * it was created for, to CachingImageLoader.onGetImageSuccess.
 */
package com.telnetro.comm;

import android.graphics.Bitmap;

import com.android.volley.Response;

class BitmapCacheListener implements Response.Listener<Bitmap> {
    final CachingImageLoader owner;
    private final String cacheKey;

    public BitmapCacheListener(CachingImageLoader cachingImageLoader, String cacheKey) {
        this.owner = cachingImageLoader;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        owner.onGetImageSuccess(cacheKey, bitmap);

    }
}
