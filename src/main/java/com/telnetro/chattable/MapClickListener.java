/*
 * A tap on empty map area hides the check-in bar and clears the fragment's selected marker.
 */
package com.telnetro.chattable;

import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
	
	final ChattableMapFragment fragment;

	MapClickListener(ChattableMapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMapClick(LatLng point) {
		// unselect the selected marker if any
		fragment.hideCheckInBar();
	}
}
