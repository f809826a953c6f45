/*
 * Drives the restaurant details screen through Robolectric to test the check-in button's guard
 * steps and its check-out toggle. Each test builds RestaurantDetailsActivity from a restaurant
 * fetched with RestaurantDetailsTest.fetch and waits until the restaurant's check-in data has
 * loaded. It then clicks the button and reads either the latest alert dialog or the button's text.
 * setLocation sets the location providers and the app's current position before each click, and
 * serverCheckIns reads the user's check-ins back to confirm the server-side effect.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;


/** Checking in through CheckInGuard on the details screen, and out again. */
public class CheckInOutTest extends AppTestBase {

    /** The signed-in user's check-ins as the app's own API client reads them from the stand-in. */
    static UserCheckIns serverCheckIns(Context context) {
        // Goes through the same API client the app uses, with the session's current client, so the
        // result reflects what the check-in and check-out calls stored.
        return load(ApiProvider.getInstance(context).getCheckIns(SessionManager.getInstance(context).getClient(), true));
    }

    /**
     * Turns the GPS and network providers on or off together, so the guard sees location as fully
     * available or fully unavailable, and sets the position LocationUtils reports.
     */
    static void setLocation(Context context, boolean enabled, LatLng where) {
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, enabled);
        LocationUtils.setCurrentLocation(where);
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void guardStopsCheckInThenStandInRecordsItAndButtonTurnsToCheckOut() throws Exception {
        RestaurantDetailsActivity activity = Robolectric.buildActivity(RestaurantDetailsActivity.class,
                RestaurantDetailsActivity.createDetailsIntent(app, RestaurantDetailsTest.fetch(this, 1))).setup().get();
        // The button's behaviour depends on the restaurant's check-in state, so a click before
        // that state loads would test nothing.
        waitFor(() -> activity.restaurant.getCheckIn(0) != null);
        android.view.View button = activity.findViewById(R.id.check_in_button);

        // With the providers off, the first guard step asks the user to share location, even
        // though a position is set.
        setLocation(app, false, new LatLng(52.3667, 4.8847));
        button.performClick();
        assertEquals(app.getString(R.string.share_location), dialogMessage());

        // With the providers on but the position too far away, the guard gets past the location
        // step and stops at the distance check.
        setLocation(app, true, new LatLng(52.3700, 4.8847)); // ~370 m away
        button.performClick();
        assertEquals(app.getString(R.string.distance_not_met), dialogMessage());

        // Moving 0.0001 degrees of latitude, about 11 m, passes the distance check; with nobody
        // signed in, the guard then opens the login dialog.
        setLocation(app, true, new LatLng(52.3668, 4.8847));
        button.performClick();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("login_dialog") != null);

        ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("login_dialog")).dismiss();
        // Dismissing the dialog and signing in through the test base lets the next click pass
        // every guard step.
        signInAs("tok-anna", "Anna");
        button.performClick();
        // Both conditions are awaited together because the text and the count change only after
        // the check-in call answers; a count of 4 includes the new check-in.
        waitFor(() -> RestaurantDetailsTest.text(activity, R.id.check_in_button_text).equals("Check out")
                && activity.restaurant.checkInsCount == 4);
        assertTrue(serverCheckIns(app).containsRestaurant(1));
    }

    @Test
    public void checkInButtonAgainChecksOut() throws Exception {
        signInAs("tok-ben", "Ben"); // Ben is checked in at Sint-Anna Bistro
        RestaurantDetailsActivity activity = Robolectric.buildActivity(RestaurantDetailsActivity.class,
                RestaurantDetailsActivity.createDetailsIntent(app, RestaurantDetailsTest.fetch(this, 6))).setup().get();
        // The session already holds a check-in at restaurant 6, so the screen opens in the
        // check-out state.
        waitFor(() -> RestaurantDetailsTest.text(activity, R.id.check_in_button_text).equals("Check out"));

        activity.findViewById(R.id.check_in_button).performClick();
        // Checking out lowers the restaurant's count to 2 and leaves the user with no restaurant
        // on the server side.
        waitFor(() -> activity.restaurant.checkInsCount == 2);
        assertEquals("Check in now", RestaurantDetailsTest.text(activity, R.id.check_in_button_text));
        assertFalse(serverCheckIns(app).hasRestaurants());
    }
}
