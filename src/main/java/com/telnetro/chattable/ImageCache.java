/*
 * Keeps an in-memory bitmap cache keyed by long ids and starts Volley image requests for a
 * restaurant's first photo. Each getInstance call builds a fresh instance with its own cache,
 * which initCache sizes from the heap limit.
 */
package com.telnetro.chattable;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.ChattableApi;
import com.telnetro.chattable.comm.Restaurant;

public final class ImageCache {

	private final ChattableApi api;

	LruCache<Long, Bitmap> cache;

	private ImageCache(Context context) {
		api = ApiProvider.getInstance(context);
		initCache();
	}

	public static ImageCache getInstance(Context context) {
		return new ImageCache(context);
	}

	public Bitmap getBitmap(Long key) {
		return cache.get(key);
	}

	ImageLoader.ImageContainer loadImage(Restaurant restaurant, int size, ImageLoader.ImageListener callback) {

		ImageLoader.ImageContainer container = null;
		String[] photos = restaurant.images;
		// Only the first image is used. With an empty array, or an empty first URL, no request is
		// made, the callback is never called and null is returned.
		String photoUrl = (photos.length == 0) ? null : photos[0];

		if (!TextUtils.isEmpty(photoUrl)) {
			String url = api.imageUrl(photoUrl, size, size, true);
			Log.d("ChattableMapFragment", "loading image from: " + url);

			// Width and height limits are both size, so Volley scales the decoded bitmap to fit a
			// size-by-size square; the returned container can cancel the request.
			container = api.getImageLoader().get(url, callback, size, size);
		}

		return container;
	}

	protected void initCache() {
		if (cache == null) {
			// Sizes are in KB to match BitmapLruCache.sizeOf: a 64 MB heap limit gives 65,536 KB,
			// so the cache may hold 8,192 KB of bitmaps.
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			final int cacheSize = maxMemory / 8;
			cache = new BitmapLruCache(this, cacheSize);
		}
	}

	public void putBitmap(Long key, Bitmap value) {
		// An existing entry is kept rather than replaced; the lookup also marks it as most
		// recently used.
		if (getBitmap(key) == null) {
			cache.put(key, value);
		}
	}

}
