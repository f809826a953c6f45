/*
 * Fetches the check-ins for activity.userInfo and passes the result to onCheckInsLoaded or the
 * error to onCheckInsLoadError, using the same retained-request handling as RestaurantLoader.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.android.volley.VolleyError;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.comm.PagingListener;

class UserCheckInsLoader extends ResourceLoader<UserCheckIns> {

	final RestaurantDetailsActivity activity;

	UserCheckInsLoader(RestaurantDetailsActivity activity, FragmentManager fragmentManager, String tag) {
		super(fragmentManager, tag);

		this.activity = activity;
	}

	protected void onCheckInsLoaded(UserCheckIns result) {
		activity.onCheckInsLoaded(result);
	}

	@Override
	protected void onError(VolleyError error) {
		activity.onCheckInsLoadError(error);
	}

	@Override
	protected void onResult(UserCheckIns result) {
		onCheckInsLoaded(result);
	}

	public void load() {
		// Calling load() again replaces any different pending check-ins request with the new one.
		startRequest(activity.commManager.getCheckIns(activity.userInfo, false).addListener(this));
	}

}
