/*
 * Fetches one restaurant through the activity's api using ResourceLoader and routes the result to
 * onRestaurantLoaded.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.Restaurant;

/**
 * Loads one restaurant by id for the activity. Errors go to showRestaurantLoadError.
 */
class ReservationRestaurantTask extends ResourceLoader {
    final ReservationActivity activity;

    ReservationRestaurantTask(ReservationActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    public void loadRestaurant(long id) {
        // This loader listens on the request, so the outcome comes back through onResult or
        // onError.
        startRequest(activity.api.getRestaurant(id).addListener(this));
    }

    protected void showRestaurant(Restaurant restaurant) {
        activity.onRestaurantLoaded(restaurant);
    }
    @Override
    protected void onError(VolleyError error) {
        activity.showRestaurantLoadError(error);
    }

    @Override
    protected void onResult(Object result) {
        // The cast assumes getRestaurant yields a Restaurant.
        showRestaurant((Restaurant) result);
    }
}
