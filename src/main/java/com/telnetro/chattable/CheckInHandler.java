/*
 * Sends a check-in for one restaurant, together with the current location, for the fragment's
 * user. It reports the outcome to RestaurantListFragment through that fragment's success and error
 * callbacks.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

class CheckInHandler extends ResourceLoader {

    final RestaurantListFragment fragment;

    CheckInHandler(RestaurantListFragment fragment, FragmentManager fm, String tag) {
        super(fm, tag);
        this.fragment = fragment;
    }

    public void checkIn(long restaurantId) {
        // A call made while hasRequest() is true is dropped, not queued.
        if (!hasRequest()) {
            LatLng location = LocationUtils.getCurrentLocation();
            startRequest(fragment.api.checkIn(fragment.user, restaurantId, location).addListener(this));
        }
    }

    protected void onSuccess(Void result) {
        fragment.onCheckInSuccess();
    }

    @Override
    protected void onError(com.android.volley.VolleyError error) {
        fragment.onCheckInError(error);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(Object object) {
            onSuccess((Void) object);
    }
}
