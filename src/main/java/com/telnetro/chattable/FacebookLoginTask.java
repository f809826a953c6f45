package com.telnetro.chattable;

import android.app.FragmentManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.User;

/**
 * Hands the query to the login call and passes the resulting user to the activity. Errors go to
 * onLoginError.
 */
class RestaurantSearchTask extends ResourceLoader {
    final NotLoggedInActivity activity;
    String lastQuery;

    RestaurantSearchTask(NotLoggedInActivity activity, FragmentManager fragmentManager, String errorDialogTag) {
        super(fragmentManager, errorDialogTag);
        this.activity = activity;
    }

    protected void showResult(User user) {
        activity.onFacebookLoginSuccess(user);
    }

    public void search(String query) {
        // Requests only while nothing is loaded and the query differs from the previous one, so
        // repeated calls with one value send a single request. TextUtils.equals counts two nulls
        // as equal.
        if(!isLoaded() && !TextUtils.equals(lastQuery, query)) {
            lastQuery = query;
            startRequest(activity.authService.loginWithFacebook(query).addListener(this));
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
