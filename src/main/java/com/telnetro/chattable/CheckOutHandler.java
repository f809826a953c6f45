/*
 * Sends a check-out for one restaurant on behalf of the fragment's user and routes success or
 * failure to RestaurantListFragment's check-out callbacks.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

class CheckOutHandler extends ResourceLoader {

    final RestaurantListFragment fragment;

    CheckOutHandler(RestaurantListFragment fragment, FragmentManager fm, String tag) {
        super(fm, tag);
        this.fragment = fragment;
    }

    public void checkOut(long restaurantId) {
        // Ignored while hasRequest() is true, and unlike check-in it sends no location.
        if (!hasRequest()) {
            startRequest(fragment.api.checkOut(fragment.user, restaurantId).addListener(this));
        }
    }

    protected void onSuccess(Void result) {
        fragment.onCheckOutSuccess();
    }

    @Override
    protected void onError(com.android.volley.VolleyError error) {
        fragment.onCheckOutError(error);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(Object object) {
        onSuccess((Void) object);
    }
}
