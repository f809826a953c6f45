/*
 * Base activity that connects a Google Play Services client while started, reads the last known
 * fused location once connected and location permission is held, and pushes it to the
 * onLocationChanged hook and then to registered listeners. Control runs onStart to connect,
 * onConnected to startLocationUpdates to checkLocationPermission, and then to requestLocation
 * either at once or later through onRequestPermissionsResult. The resolvingError flag is shared by
 * onConnectionFailed, the error dialog's dismissal, onActivityResult and the saved instance state.
 * It keeps a second resolution from starting and stops onStart from connecting while one is under
 * way, even across recreation.
 */
package com.telnetro.chattable;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends Activity implements LocationObserver, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private GoogleApiClient googleApiClient;
    /**
     * Null until the first requestLocation; addLocationListener uses it to give late listeners a
     * value at once.
     */
    private LatLng lastLocation;
    private final List<LocationChangeListener> listeners = new ArrayList<>();

    /**
     * True while a resolution activity or the Play Services error dialog is showing; while set,
     * onStart skips connect and onConnectionFailed does nothing.
     */
    private boolean resolvingError = false;

    private static LatLng toLatLng(Location location) {

        // A null location, such as when no fix is cached, falls back to the LocationUtils default,
        // which is itself null if setDefaultLocation was never called.
        return location != null ?  new LatLng(location.getLatitude(), location.getLongitude()) : LocationUtils.getDefaultLocation();
    }

    protected static boolean isLocationEnabled(final Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // The non-short-circuit | checks both providers, and the result is true when at least one
        // of GPS or network is enabled.
        return gps_enabled | network_enabled;
    }

    private void showErrorDialog(final int code) {
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        // Pass the error that should be displayed
        Bundle args = new Bundle();
        args.putInt(LocationUtils.DIALOG_ERROR, code);
        dialogFragment.setArguments(args);
        dialogFragment.show(getFragmentManager(), "errordialog");

    }

    /**
     * The subclass hook runs before the listeners. The size is read once, so a listener added
     * during the loop is not called by this pass.
     */
    private void notifyListeners(LatLng location) {
        onLocationChanged(location);
        //noinspection ForLoopReplaceableByForEach
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onLocationChanged(location);
        }
    }

    private boolean checkLocationPermission() {
        boolean result = false;
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 2 must match the check in onRequestPermissionsResult; returning false
            // makes the caller wait for that callback instead of reading the location now.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            Log.d("LocationActivity", "Asking for permission for location.");
        } else {
            result = true;
            Log.d("LocationActivity", "Permission for location already granted.");
        }
        return result;

    }

    private void requestLocation() {
        // Reads one cached location rather than subscribing to updates; it can be null, which
        // toLatLng turns into the default location.
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        lastLocation = toLatLng(location);
        notifyListeners(lastLocation);
    }

    @Override
    public void onLocationReady() {

    }

    @Override
    public void onConnectionSuspended(final int i) {
        Toast.makeText(this, "Connection Suspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addLocationListener(LocationChangeListener listener) {

        listeners.add(listener);
        // A listener that registers after a location is known gets it immediately instead of
        // waiting for the next requestLocation.
        if (lastLocation != null) {
            listener.onLocationChanged(lastLocation);
        }
    }

    /**
     * Called when the connection to Google Play Services fails
     * @param result a ConnectionResult with details about the error that can (hopefully) be resolved
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!resolvingError) {
            if (result.hasResolution()) {
                try {
                    // The same request code is used by the error dialog, so onActivityResult
                    // handles the outcome of both in one place.
                    result.startResolutionForResult(this, LocationUtils.ERROR_RESOLUTION_REQUEST_CODE);
                    // Set only once the resolution runs, so a failed start lets onStart connect again.
                    resolvingError = true;
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                // With no resolution, the error dialog is shown; its onDismiss calls
                // clearResolvingError, which lets a later failure be handled again.
                showErrorDialog(result.getErrorCode());
                resolvingError = true;
            }
        }
    }

    protected void onLocationChanged(final LatLng location) {

    }

    /**
     * Reads the last known location once if permission is already held; otherwise it only asks for
     * permission, and the read happens in onRequestPermissionsResult.
     */
    final void startLocationUpdates() {

        if (checkLocationPermission()) {
            requestLocation();
        }
    }


    @Override
    public void onConnected(final Bundle connectionHint) {
        startLocationUpdates();
    }

    @Override
    public void removeLocationListener(final LocationChangeListener listener) {
        listeners.remove(listener);

    }

    /**
     * Called by ErrorDialogFragment.onDismiss.
     */
    public void clearResolvingError() {
        resolvingError = false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == LocationUtils.ERROR_RESOLUTION_REQUEST_CODE) {
            // Cleared whatever the outcome. Reconnection happens only on RESULT_OK and only when
            // the client is neither connected nor connecting, so connect is not issued twice.
            resolvingError = false;
            if (resultCode == RESULT_OK) {
                if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the flag so a recreated activity neither connects nor starts a second
        // resolution while the first is still showing.
        resolvingError = savedInstanceState != null
                && savedInstanceState.getBoolean(LocationUtils.STATE_RESOLVING_ERROR, false);

        // Built once per activity instance; onStart connects it and onStop disconnects it on every
        // start/stop cycle.
        googleApiClient = new GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode == 2) {
            // One permission was requested, so exactly one result is expected; a cancelled request
            // gives an empty array and takes the denied branch.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
                Log.d("LocationActivity", "Permission for location granted.");
            } else {
                Log.d("LocationActivity", "Permission for location denied or request cancelled.");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(LocationUtils.STATE_RESOLVING_ERROR, resolvingError);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!resolvingError) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnecting on every stop pairs with the connect in onStart.
        googleApiClient.disconnect();
    }

}
