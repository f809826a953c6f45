/*
 * Relays the outcome of a reservation request to RestaurantListFragment. A result is cast to Void
 * and reported as success, and a Volley error is passed on unchanged.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

class ReservationHandler extends ResourceLoader {

    final RestaurantListFragment fragment;

    ReservationHandler(RestaurantListFragment fragment, FragmentManager fm, String tag) {
        super(fm, tag);
        this.fragment = fragment;
    }

    protected void onSuccess(Void result) {
        fragment.onReservationSuccess();
    }

    @Override
    protected void onError(com.android.volley.VolleyError error) {
        fragment.onReservationError(error);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(Object object) {
        onSuccess((Void) object);
    }
}
