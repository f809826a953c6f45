package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.a.aa;

/**
 * Creates or changes a reservation through the activity's api using its auth token.
 */
class ReservationSubmitTask extends ResourceLoader {
    final ReservationActivity activity;

    ReservationSubmitTask(ReservationActivity activity, FragmentManager fragmentManager, String errorDialogTag) {
        super(fragmentManager, errorDialogTag);
        this.activity = activity;
    }

    void submitReservation(int year, int month, int day, String time, String message) {
        // A new reservation is tied to activity.restaurant.
        startRequest(activity.api.createReservation(activity.authToken, activity.restaurant.id, year, month, day, time, message).setListener(this));
    }

    protected void onSuccess(Void result) {
        activity.onReservationSaved();
    }

    void updateReservation(int year, int month, int day, String time, String message) {
        // Changes identify the reservation by activity.reservation, which must be set before this
        // call.
        startRequest(activity.api.updateReservation(activity.authToken, activity.reservation.id, year, month, day, time, message).setListener(this));
    }

    @Override
    protected void onError(aa error) {
        activity.onReservationError(error);
    }

    @Override
    protected void onResult(Object result) {
        // The cast to Void accepts only null. Any other result throws ClassCastException.
        onSuccess((Void) result);
    }
}
