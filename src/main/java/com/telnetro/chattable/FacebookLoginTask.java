package com.telnetro.chattable;

import android.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.User;

/**
 * Hands the Facebook token to the login call and passes the resulting user to the activity.
 * Errors go to onLoginError.
 */
class FacebookLoginTask extends ResourceLoader {
    final NotLoggedInActivity activity;
    String lastToken;

    FacebookLoginTask(NotLoggedInActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    protected void showResult(User user) {
        activity.onFacebookLoginSuccess(user);
    }

    public void requestToken(String facebookAccessToken) {
        // Requests only while nothing is loading and the token differs from the previous one, so
        // repeated calls with one value send a single request. TextUtils.equals counts two nulls
        // as equal.
        if(!isLoading() && !TextUtils.equals(lastToken, facebookAccessToken)) {
            lastToken = facebookAccessToken;
            startRequest(activity.authService.loginWithFacebook(facebookAccessToken).addListener(this));
        }
    }

    @Override
    protected void onError(VolleyError error) {
        activity.onLoginError(error);
    }

    @Override
    protected void onResult(Object result) {
        showResult((User) result);
    }
}
