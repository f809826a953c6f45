package com.telnetro.chattable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A tap on the map outside a marker hides the check-in bar.
 */
class MapClickListener implements com.google.android.gms.maps.l {
	
	final ChattableMapFragment fragment;

	MapClickListener(ChattableMapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void a(LatLng point) {
		// unselect the selected marker if any
		fragment.hideCheckInBar();
	}
}
