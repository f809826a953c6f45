package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.User;

/**
 * Sends profile changes and hands the updated user to the activity. Errors go to handleLocationError.
 */
class ProfileUpdateTask extends ResourceLoader {
    final ProfileIncompleteActivity activity;

    ProfileUpdateTask(ProfileIncompleteActivity activity, FragmentManager fragmentManager, String errorDialogTag) {
        super(fragmentManager, errorDialogTag);
        this.activity = activity;
    }

    protected void showResult(User user) {
        activity.onProfileSaved(user);
    }

    public void update(String username, String password_1, String password_2, String countryCode, String city) {
        // Both password fields are passed as given.
        startRequest(activity.sessionManager.updateProfile(username, password_1, password_2, countryCode, city).addListener(this));
    }

    @Override
    protected void onError(VolleyError error) {
        activity.handleLocationError(error);
    }

    @Override
    protected void onResult(Object result) {
        // A result that is not a User throws ClassCastException.
        showResult((User) result);
    }
}
