// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderApi.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    /** The device's latest known location, or null when there is none. */
    Location getLastLocation(GoogleApiClient client);
}
