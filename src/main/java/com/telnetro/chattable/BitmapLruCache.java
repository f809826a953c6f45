/*
 * LRU map from long keys to bitmaps, with each entry weighed in kilobytes, so the maximum passed
 * to the constructor is also in kilobytes.
 */
package com.telnetro.chattable;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<Long, Bitmap> {

	final ImageCache owner;

	BitmapLruCache(ImageCache owner, int cacheSize) {
		super(cacheSize);
		this.owner = owner;
	}

	protected int sizeOfBitmap(Long key, Bitmap value) {
		// Integer division: a 40,000-byte bitmap counts as 39 KB, and one under 1,024 bytes counts
		// as 0.
		return value.getByteCount() / 1024;
	}

	@Override
	protected int sizeOf(Long key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

}
