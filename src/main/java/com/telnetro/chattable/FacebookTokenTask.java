package com.telnetro.chattable;

import android.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.User;

class FacebookTokenTask extends ResourceLoader {
    final ReservationsListActivity activity;
    String token;

    FacebookTokenTask(ReservationsListActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    /**
     * Receives the login request's result, cast in onResult.
     */
    protected void handleResult(User user) {
        activity.onFacebookSuccess(user);
    }

    public void requestToken(String facebookAccessToken) {
        Log.i("ReservationsListAct.", "requestToken");
        // Starts nothing while a login is loading, or when the token equals the last one sent. The
        // token is stored first, so repeat calls with it while the request is pending start
        // nothing.
        if ( !isLoading() && !TextUtils.equals(token, facebookAccessToken) ) {
            token = facebookAccessToken;
            startRequest(activity.commManager.loginWithFacebook(facebookAccessToken)
                    .addListener(this));
        }
    }

    @Override
    protected void onError(VolleyError error) {
        activity.onFacebookError(error);
    }

    @Override
    protected void onResult(Object result) {
        handleResult((User) result);
    }
}
