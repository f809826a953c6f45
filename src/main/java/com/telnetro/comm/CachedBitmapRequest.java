/*
 * Image request created by CachingImageLoader; it decodes into RGB_565 within the given maximum
 * width and height and reports success and failure back to the loader under its cache key.
 */
package com.telnetro.comm;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

class CachedBitmapRequest extends ImageRequest {
    final CachingImageLoader owner;

    public CachedBitmapRequest(CachingImageLoader owner, String requestUrl, String cacheKey, int maxWidth, int maxHeight) {
        super(requestUrl, new BitmapCacheListener(owner, cacheKey), maxWidth, maxHeight, Bitmap.Config.RGB_565, new ImageErrorListener(owner, cacheKey));
        this.owner = owner;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and filled by the API client's addHeaders, so image
        // downloads carry the same headers the client adds.
        final HashMap<String, String> headers = new HashMap<>();
        owner.apiClient.addHeaders(headers);
        return headers;
    }
}
