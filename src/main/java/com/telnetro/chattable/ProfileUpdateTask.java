/*
 * Sends profile fields through the activity's api using ResourceLoader, so success reaches
 * onProfileSaved and failure reaches handleLocationError.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.User;

/**
 * Sends profile changes and hands the updated user to the activity. Errors go to handleLocationError.
 */
class ProfileUpdateTask extends ResourceLoader {
    final ProfileIncompleteActivity activity;

    ProfileUpdateTask(ProfileIncompleteActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    protected void showResult(User user) {
        activity.onProfileSaved(user);
    }

    public void update(String platformToken, String location, String email, String firstName, String lastName) {
        // All five values go to updateProfile unchanged; this loader is the request's listener, so
        // its onResult or onError receives the outcome.
        startRequest(activity.api.updateProfile(platformToken, location, email, firstName, lastName).addListener(this));
    }

    @Override
    protected void onError(VolleyError error) {
        activity.handleLocationError(error);
    }

    @Override
    protected void onResult(Object result) {
        // The cast assumes updateProfile yields a User.
        showResult((User) result);
    }
}
