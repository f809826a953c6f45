package com.telnetro.comm;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * ImageLoader whose image requests are CachedBitmapRequests, so they carry the owning client's
 * headers.
 */
class CachingImageLoader extends ImageLoader {

    final BaseApiClient owner;

    public CachingImageLoader(BaseApiClient baseApiClient, RequestQueue queue, ImageLoader.ImageCache imageCache) {
        super(queue, imageCache);
        this.owner = baseApiClient;
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, String cacheKey) {


        // Success and failure are both reported back to this loader under cacheKey.
        return new CachedBitmapRequest(this, requestUrl, cacheKey, maxWidth, maxHeight);
    }
}
