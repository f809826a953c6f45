/*
 * Fetches the user's check-ins through the fragment's api and hands the loaded UserCheckIns, or
 * the load error, back to RestaurantListFragment.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.telnetro.chattable.comm.UserCheckIns;

class CheckInsLoader extends ResourceLoader {

    final RestaurantListFragment fragment;

    CheckInsLoader(RestaurantListFragment fragment, FragmentManager fm, String tag) {
        super(fm, tag);
        this.fragment = fragment;
    }

    protected void onCheckInsLoaded(UserCheckIns checkIns) {
        fragment.setCheckIns(checkIns);
    }

    @Override
    protected void onError(com.android.volley.VolleyError error) {
        fragment.onCheckInsLoadError(error);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResult(Object object) {
        onCheckInsLoaded((UserCheckIns) object);
    }

    public void reload() {
        // Unlike the check-in and check-out handlers, this starts a request without first checking
        // hasRequest().
        startRequest(fragment.api.getCheckIns(fragment.user, false).addListener(this));
    }
}
