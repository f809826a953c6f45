/*
 * Creates or changes a reservation for the activity's account through one ResourceLoader,
 * reporting success to onReservationSaved and errors to showReservationError. Both request methods
 * share the same listener path.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;

class ReservationSubmitTask extends ResourceLoader {
    final ReservationActivity activity;

    ReservationSubmitTask(ReservationActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    void submitReservation(int year, int month, int day, String time, String message) {
        // Reads activity.account and activity.restaurant at call time, so the restaurant must be
        // set first; year, month, day, time and message pass to createReservation unchanged.
        startRequest(activity.api.createReservation(activity.account, activity.restaurant.id, year, month, day, time, message).addListener(this));
    }

    protected void onSuccess(Void result) {
        activity.onReservationSaved();
    }

    void updateReservation(int year, int month, int day, String time, String message) {
        // Changes identify the reservation by activity.existingReservation, which must be set
        // before this call.
        startRequest(activity.api.updateReservation(activity.account, activity.existingReservation.id, year, month, day, time, message).addListener(this));
    }

    @Override
    protected void onError(VolleyError error) {
        activity.showReservationError(error);
    }

    @Override
    protected void onResult(Object result) {
        // Creating and updating both end here; the cast to Void assumes a result with no body, and
        // onReservationSaved runs in either case.
        onSuccess((Void) result);
    }
}
