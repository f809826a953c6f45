/*
 * Passes the result of the app's own login request to LoginActivity: a failure goes to
 * onUserLoginError and a returned User goes to onLoginSuccess, each after a debug log line.
 */
package com.telnetro.chattable;

import android.util.Log;

import com.telnetro.chattable.comm.User;
import com.telnetro.comm.WebCallback;

class ChattableLoginCallback implements WebCallback<User> {
    final LoginActivity loginActivity;

    ChattableLoginCallback(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        Log.d("LoginActivity", "received dinerlink error: " + error.getMessage());
        loginActivity.onUserLoginError(error);
    }

    @Override
    public void onResponse(final User response) {
        Log.d("LoginActivity", "received dinerlink-token");
        loginActivity.onLoginSuccess(response);
    }
}
