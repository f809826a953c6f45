/*
 * Checks the user in at the activity's restaurant with the current location, then reports success
 * or the error back to the activity.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

class RestaurantDetailsCheckInTask extends ResourceLoader {
    final RestaurantDetailsActivity activity;

    RestaurantDetailsCheckInTask(RestaurantDetailsActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }
    protected void onCheckInSucceeded(Void result) {
        activity.onCheckInSuccess();
    }

    @Override
    protected void onError(VolleyError error) {
        activity.onCheckInError(error);
    }

    @Override
    protected void onResult(Object result) {
        onCheckInSucceeded((Void) result);
    }

    public void checkIn() {
        // While hasRequest reports a request, repeat calls start nothing.
        if ( ! hasRequest() ) {
            // The location is read at call time and sent with the restaurant id and user info.
            LatLng currentLocation = LocationUtils.getCurrentLocation();
            startRequest(activity.commManager.checkIn(activity.userInfo, activity.restaurant.id, currentLocation)
                    .addListener(this));
        }
    }
}
