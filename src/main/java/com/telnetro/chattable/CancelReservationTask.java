/*
 * Sends a cancel request for one reservation of the activity's user and routes the outcome back to
 * the activity. A success reloads the reservation list and a failure shows a delete error. The
 * request starts through the ResourceLoader base with this task added as its listener, so onResult
 * or onError receives the outcome.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;

class CancelReservationTask extends ResourceLoader {
    final ReservationsListActivity activity;

    CancelReservationTask(ReservationsListActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    public void deleteReservation(long reservationId) {
        startRequest(activity.commManager
                .cancelReservation(activity.userInfo, reservationId)
                .addListener(this));
    }

    protected void onDeleted(Void voidObject) {
        activity.loadReservations();
    }

    @Override
    protected void onError(VolleyError error) {
        activity.showDeleteError(error);
    }

    @Override
    protected void onResult(Object result) {
        // The response value is never used; only the fact of success matters.
        onDeleted((Void) result);

    }
}
