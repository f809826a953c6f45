/*
 * Volley error listener for one image request; it passes the failure, with the cache key it was
 * created for, to CachingImageLoader.onGetImageError.
 */
package com.telnetro.comm;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ImageErrorListener implements Response.ErrorListener {
    final CachingImageLoader owner;
    private final String cacheKey;

    public ImageErrorListener(CachingImageLoader cachingImageLoader, String cacheKey) {
        this.owner = cachingImageLoader;
        this.cacheKey = cacheKey;

    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.onGetImageError(cacheKey, volleyError);

    }
}
