/*
 * Sends a check-in for one restaurant with the session's client and the location last stored in
 * LocationUtils, starting the request through startRequest with this task as listener. A result
 * goes to the fragment's onCheckInSuccess and an error to onCheckInError.
 */
package com.telnetro.chattable;

import android.app.FragmentManager;

import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.session.SessionManager;
import com.google.android.gms.maps.model.LatLng;

class CheckInTask extends ResourceLoader {
	
	final ChattableMapFragment fragment;

	CheckInTask(ChattableMapFragment fragment, FragmentManager fm, String loaderTag) {
		super(fm, loaderTag);
		this.fragment = fragment;
	}

	public void checkIn(final long restaurantId) {
		SessionManager session = SessionManager.getInstance(fragment.getActivity());
		final User user = session.getClient();
		final LatLng location = LocationUtils.getCurrentLocation();
		startRequest(fragment.restaurantService.checkIn(user, restaurantId, location).addListener(this));
	}

	protected void onCheckInSucceeded(Void result) {
		fragment.onCheckInSuccess();
	}

	@Override
	protected void onError(com.android.volley.VolleyError error) {
		fragment.onCheckInError(error);
	}

	@Override
	protected void onResult(Object result) {
		// A check-in returns no payload, so the result is only cast to Void.
		Void data = (Void) result;
		onCheckInSucceeded(data);
	}
}
