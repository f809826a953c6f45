package com.telnetro.chattable;

import com.google.android.gms.maps.model.LatLng;

/**
 * Observer for location updates
 */
public interface LocationChangeListener {
    /**
     * The value can be the default location, or null, when no location is known.
     */
    void onLocationChanged(LatLng location);
}
