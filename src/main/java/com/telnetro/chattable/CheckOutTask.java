/*
 * Sends a check-out for one restaurant on behalf of the session's client and reports back to the
 * fragment: results go to onCheckOutSuccess and errors to onCheckOutError. Unlike the check-in
 * task, no location is sent.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;

class CheckOutTask extends ResourceLoader {
	
	final ChattableMapFragment fragment;

	CheckOutTask(ChattableMapFragment fragment, FragmentManager fm, String loaderTag) {
		super(fm, loaderTag);
		this.fragment = fragment;
	}

	public void checkOut(final long restaurantId) {
		final SessionManager session = SessionManager.getInstance(fragment.getActivity());
		final User user = session.getClient();
		startRequest(fragment.restaurantService.checkOut(user, restaurantId).addListener(this));
	}

	protected void onCheckOutSucceeded(Void result) {
		fragment.onCheckOutSuccess();
	}

	@Override
	protected void onError(com.android.volley.VolleyError error) {
		fragment.onCheckOutError(error);
	}

	@Override
	protected void onResult(Object result) {
		Void data = (Void) result;
		onCheckOutSucceeded(data);
	}
}
