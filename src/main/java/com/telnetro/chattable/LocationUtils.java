/*
 * Shared location constants and process-wide static state: a current location and a fallback
 * default, with getEffectiveLocation preferring the current one. formatDistance and isNearby
 * measure the straight-line distance from that effective location to a given point with
 * Location.distanceTo. They return null and false when neither location has been set. The point
 * passed to either method is dereferenced unchecked, so it must not be null.
 */
package com.telnetro.chattable;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/** Constants and utility methods used for location updates */
public class LocationUtils {

    public static final String DIALOG_ERROR = "dialog_error";

    /**
     * Used as the request code for the Play Services resolution activity and for the error dialog;
     * LocationActivity.onActivityResult matches on it.
     */
    static final int ERROR_RESOLUTION_REQUEST_CODE = 9000;

    public static final String STATE_RESOLVING_ERROR = "resolving_error";

    /** Conversion from kilometers to meters */
    @SuppressWarnings("FieldCanBeLocal")
    private static final int METERS_PER_KILOMETER = 1000;
    /**
     * Static, unsynchronized fields shared by every caller in the process; both are null until
     * set.
     */
    private static LatLng currentLocation;
    private static LatLng defaultLocation;

    public static LatLng getCurrentLocation() {
        return currentLocation;
    }

    public static void setDefaultLocation(final double latitude, final double longitude) {
        defaultLocation = new LatLng(latitude, longitude);
    }

    public static void setCurrentLocation(final LatLng currentLocation) {
        LocationUtils.currentLocation = currentLocation;
    }

    public static LatLng getEffectiveLocation() {
        return currentLocation == null ? defaultLocation : currentLocation;
    }

    public static String formatDistance(final LatLng location) {

        LatLng myLocation = getEffectiveLocation();
        String result = null;
        if (myLocation != null) {
            Location locA = new Location("provider");
            Location locB = new Location("provider");
            locA.setLatitude(myLocation.latitude);
            locA.setLongitude(myLocation.longitude);
            locB.setLatitude(location.latitude);
            locB.setLongitude(location.longitude);
            float distance = locA.distanceTo(locB);

            // Thresholds include their bounds. For example, 850 m gives "850m", exactly 1000 m
            // gives "1000m", 2345 m gives "2.3km", and 12600 m gives "13km". String.format uses
            // the default locale, so the decimal separator can be a comma.
            if (distance <= METERS_PER_KILOMETER) {
                result = String.format("%.0f", distance) + "m";
            } else if (distance <= 10 * METERS_PER_KILOMETER) {
                result = String.format("%.1f", distance / METERS_PER_KILOMETER) + "km";
            } else {
                result = String.format("%.0f", distance / METERS_PER_KILOMETER) + "km";
            }
        }
        return result;
    }

    public static LatLng getDefaultLocation() {
        return defaultLocation;
    }

    public static boolean isNearby(final LatLng location) {

        LatLng myLocation = getEffectiveLocation();
        boolean result = false;
        if (myLocation != null) {
            Location locA = new Location("provider");
            Location locB = new Location("provider");
            locA.setLatitude(myLocation.latitude);
            locA.setLongitude(myLocation.longitude);
            locB.setLatitude(location.latitude);
            locB.setLongitude(location.longitude);
            // The distance is truncated to whole meters before the inclusive 150 m test, so 150.9
            // m becomes 150 and counts as nearby.
            int distance = (int) locA.distanceTo(locB);
            result = distance <= 150;
        }
        return result;
    }
}
