/*
 * Forwards every Facebook session status change, with its state and any exception, to
 * NotLoggedInActivity's onSessionStateChanged without filtering.
 */
package com.telnetro.chattable;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Callback for session state changes for Facebook login
 */
class NotLoggedInSessionCallback implements Session.StatusCallback {
  final NotLoggedInActivity activity;

  NotLoggedInSessionCallback(NotLoggedInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Session session, SessionState state, Exception exception) {
    activity.onSessionStateChanged(session, state, exception);
  }
}
