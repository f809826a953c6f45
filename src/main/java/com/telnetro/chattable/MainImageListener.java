package com.telnetro.chattable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Passes loaded photos to the activity. Load errors are ignored, so no error handling is
 * triggered.
 */
class UserCheckInsCallback implements ImageLoader.ImageListener {

	final RestaurantDetailsActivity activity;

	UserCheckInsCallback(RestaurantDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer container, boolean first) {
		activity.onMainImageLoaded(container);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
