/*
 * Requests the user's reservation list and forwards the outcome to the activity: the loaded
 * UserReservations to onReservationsLoaded and a failure to showLoadError. load starts the request
 * through the ResourceLoader base with this task as listener.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;
import android.util.Log;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.UserReservations;

class ReservationsLoadTask extends ResourceLoader {
    final ReservationsListActivity activity;

    ReservationsLoadTask(ReservationsListActivity activity,
                                FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    protected void onReservationsLoaded(UserReservations result) {
        activity.onReservationsLoaded(result);
    }

    @Override
    protected void onError(VolleyError error) {
        activity.showLoadError(error);
    }

    @Override
    protected void onResult(Object result) {
        onReservationsLoaded((UserReservations) result);
    }

    public void load() {
        Log.d("ReservationsListAct.", "ReservationsListActivity, getReservations call listReservations." + activity.userInfo);
        // Each call starts a request; nothing here checks for one already running.
        startRequest(activity.commManager.listReservations(activity.userInfo)
                .addListener(this));
    }
}
