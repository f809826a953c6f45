/*
 * Sends a check-out for the activity's user and restaurant, with this task as the request's
 * listener. Success calls the activity's onCheckOutSuccess, and an error goes to onCheckOutError.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;

class RestaurantDetailsCheckOutTask extends ResourceLoader {
    final RestaurantDetailsActivity activity;

    RestaurantDetailsCheckOutTask(RestaurantDetailsActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    protected void onCheckOutSucceeded(Void result) {
        activity.onCheckOutSuccess();
    }

    @Override
    protected void onError(VolleyError error) {
        activity.onCheckOutError(error);
    }

    @Override
    protected void onResult(Object result) {
        // The cast only fits the Void parameter, and the value itself is never used.
        onCheckOutSucceeded((Void) result);
    }

    /**
     * Check-out is skipped while hasRequest() is true, so repeat calls do not start a second
     * request.
     */
    public void checkOut() {
        if ( ! hasRequest() ) {
            startRequest(activity.commManager.checkOut(activity.userInfo, activity.restaurant.id)
                    .addListener(this));
        }
    }
}
