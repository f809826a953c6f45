/*
 * Passes each Facebook session status change straight to the login dialog fragment, which starts
 * the server token check once the session is opened.
 */
package com.telnetro.chattable;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Callback for Session state changes for Facebook login
 */
class LoginSessionCallback implements Session.StatusCallback {
    final LoginDialogFragment fragment;

    LoginSessionCallback(LoginDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        fragment.onSessionStateChange(session, state, exception);
    }
}
