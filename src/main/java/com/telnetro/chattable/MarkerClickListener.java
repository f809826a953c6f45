package com.telnetro.chattable;

/**
 * Shows the check-in bar for the restaurant behind the tapped marker.
 */
class MarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

	final ChattableMapFragment fragment;

	MarkerClickListener(ChattableMapFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
		fragment.selectMarker(marker);
		//this method needs to return false. otherwise the click event is consumed
		return false;
	}
}
