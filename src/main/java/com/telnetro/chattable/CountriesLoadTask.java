package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ItemList;

/**
 * Loads the profile as an ItemList for the activity. Errors go to showError.
 */
class ProfileLoadTask extends ResourceLoader {
    final ProfileIncompleteActivity activity;

    ProfileLoadTask(ProfileIncompleteActivity activity, FragmentManager fragmentManager, String errorDialogTag) {
        super(fragmentManager, errorDialogTag);
        this.activity = activity;
    }

    protected void showProfile(ItemList data) {
        activity.deliverCountries(data);
    }

    @Override
    protected void onError(VolleyError error) {
        activity.showError(error);
    }

    @Override
    protected void onResult(Object result) {
        // A result that is not an ItemList throws ClassCastException.
        showProfile((ItemList) result);
    }

    public void load() {
        startRequest(activity.sessionManager.loadProfile().addListener(this));
    }
}
