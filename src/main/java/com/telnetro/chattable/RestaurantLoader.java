/*
 * Loads one restaurant through the activity's commManager. It forwards the result to
 * onRestaurantLoaded and any error to showRequestError, while ResourceLoader keeps the request
 * retained across activity recreation.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.comm.PagingListener;

class RestaurantLoader extends ResourceLoader<Restaurant> {
	final RestaurantDetailsActivity activity;

	RestaurantLoader(RestaurantDetailsActivity activity, FragmentManager fragmentManager, String tag) {
		super(fragmentManager, tag);

		this.activity = activity;
	}

	public void loadRestaurant(long restaurantId) {
		// startRequest retains the PagingListener returned by addListener, and first cancels any
		// different request that is still pending.
		PagingListener<Restaurant> listener = activity.commManager.getRestaurant(restaurantId).addListener(this);
		startRequest(listener);
	}

	protected void onRestaurantLoaded(Restaurant restaurant) {
		activity.onRestaurantLoaded(restaurant);
	}

	@Override
	protected void onError(VolleyError error) {
		activity.showRequestError(error);
	}

	@Override
	protected void onResult(Restaurant result) {
		onRestaurantLoaded(result);
	}

}
