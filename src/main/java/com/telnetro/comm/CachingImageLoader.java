/*
 * Volley ImageLoader that creates its network requests as CachedBitmapRequest, so image downloads
 * carry the API client's headers. Each request's success and error listeners call back
 * onGetImageSuccess and onGetImageError here. Those pass straight to ImageLoader, which stores the
 * bitmap in the cache and notifies waiting containers.
 */
package com.telnetro.comm;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CachingImageLoader extends ImageLoader {

    /**
     * Read by CachedBitmapRequest to obtain request headers.
     */
    final BaseApiClient apiClient;

    public CachingImageLoader(BaseApiClient baseApiClient, RequestQueue queue, ImageLoader.ImageCache imageCache) {
        super(queue, imageCache);
        this.apiClient = baseApiClient;
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight, ImageView.ScaleType scaleType, String cacheKey) {


        // scaleType is not passed on, so decoding honours only maxWidth and maxHeight.
        return new CachedBitmapRequest(this, requestUrl, cacheKey, maxWidth, maxHeight);
    }

    // Overridden so that the listener classes of this package can reach them.
    @Override
    protected void onGetImageSuccess(String cacheKey, Bitmap response) {
        super.onGetImageSuccess(cacheKey, response);
    }

    @Override
    protected void onGetImageError(String cacheKey, VolleyError error) {
        super.onGetImageError(cacheKey, error);
    }
}
