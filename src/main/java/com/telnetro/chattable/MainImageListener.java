/*
 * Volley image listener that hands each main-image response to the activity. Volley may first call
 * onResponse immediately with a container whose bitmap is still null, so onMainImageLoaded can
 * receive a container without a bitmap.
 */
package com.telnetro.chattable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class MainImageListener implements ImageLoader.ImageListener {

	final RestaurantDetailsActivity activity;

	MainImageListener(RestaurantDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		activity.onMainImageLoaded(container);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
