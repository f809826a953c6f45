/*
 * Passes a token string received from LinkedIn on to LoginActivity.requestUserLogin and reports a
 * failure through onAccessTokenError, writing a debug log line first on both paths.
 */
package com.telnetro.chattable;

import android.util.Log;

import com.telnetro.comm.WebCallback;

class LinkedInLoginCallback implements WebCallback<String> {
    final LoginActivity loginActivity;

    LinkedInLoginCallback(final LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        Log.d("LoginActivity", "received error from linked in: " + error.getMessage());
        loginActivity.onAccessTokenError(error);
    }

    @Override
    public void onResponse(final String response) {
        Log.d("LoginActivity", "received linkedin-token");
        loginActivity.requestUserLogin(response);
    }
}
