/*
 * Forwards each Facebook session status change, with its state and any exception, unchanged to the
 * activity's onSessionStateChanged.
 */
package com.telnetro.chattable;

import com.facebook.Session;
import com.facebook.SessionState;

class FacebookSessionCallback implements Session.StatusCallback {
    final ReservationsListActivity activity;

    FacebookSessionCallback(ReservationsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Session session, SessionState sessionState, Exception e) {
        activity.onSessionStateChanged(session, sessionState, e);
    }
}
