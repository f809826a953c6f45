/*
 * Requests the session client's check-ins whenever reloadCheckIns is called and hands the result
 * to the fragment's setUserCheckIns, which also updates the check-in button; errors go to
 * onLoadErrorCheckIns. The fragment cancels a running load first after a check-in or check-out.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;

class CheckInsLoadTask extends ResourceLoader {
	
	final ChattableMapFragment fragment;

	CheckInsLoadTask(ChattableMapFragment fragment, FragmentManager fm, String loaderTag) {
		super(fm, loaderTag);
		this.fragment = fragment;
	}

	protected void onCheckInsLoaded(UserCheckIns userCheckInsResult) {
		fragment.setUserCheckIns(userCheckInsResult);
	}

	@Override
	protected void onError(com.android.volley.VolleyError error) {
		fragment.onLoadErrorCheckIns(error);
	}

	@Override
	protected void onResult(Object result) {
		UserCheckIns data = (UserCheckIns) result;
		onCheckInsLoaded(data);
	}

	public void reloadCheckIns() {
		SessionManager session = SessionManager.getInstance(fragment.getActivity());
		User user = session.getClient();
		startRequest(fragment.restaurantService.getCheckIns(user, false).addListener(this));
	}
}
