/*
 * Volley listener for the restaurant thumbnail that forwards responses to onThumbnailLoaded and
 * failures to onThumbnailError. The first call may come immediately, before any bitmap exists, and
 * is flagged by first.
 */
package com.telnetro.chattable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ThumbnailImageListener implements ImageLoader.ImageListener {

	final RestaurantDetailsActivity activity;

	ThumbnailImageListener(RestaurantDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer container, boolean first) {
		activity.onThumbnailLoaded(container);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onThumbnailError(error);
	}
}
