/*
 * Forwards every camera change to the fragment, which tells its host that location is ready once
 * the camera has settled.
 */
package com.telnetro.chattable;

import com.google.android.gms.maps.model.CameraPosition;

class CameraChangeListener implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener {
	
	final ChattableMapFragment fragment;

	CameraChangeListener(ChattableMapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		fragment.notifyHostIfReady();
	}
}
