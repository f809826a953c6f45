/*
 * Runs the countries request through ResourceLoader and routes its result to deliverCountries.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.ItemList;

/**
 * Loads the countries list as an ItemList for the activity. Errors go to showError.
 */
class CountriesLoadTask extends ResourceLoader {
    final ProfileIncompleteActivity activity;

    CountriesLoadTask(ProfileIncompleteActivity activity, FragmentManager fragmentManager, String tag) {
        super(fragmentManager, tag);
        this.activity = activity;
    }

    protected void showCountries(ItemList data) {
        activity.deliverCountries(data);
    }

    @Override
    protected void onError(VolleyError error) {
        activity.showError(error);
    }

    @Override
    protected void onResult(Object result) {
        // The cast assumes the countries request yields an ItemList.
        showCountries((ItemList) result);
    }

    public void load() {
        // The request comes from the activity's api with this loader as its listener, so the
        // outcome returns through onResult or onError.
        startRequest(activity.api.loadCountries().addListener(this));
    }
}
