/*
 * Runs the app's own check-in classes against the local test server and checks what the user would
 * see. The guard test changes location and sign-in state step by step. It shows that location
 * sharing is checked before distance and distance before sign-in, and that each failing step shows
 * its own message without reaching later steps. The check-out test has the server drop a check-in
 * before the dialog tries to close it. The drawer test reads the adapter's row types after each
 * session change.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.UserCheckIns;
import com.telnetro.chattable.session.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Rules under check-in, check-out and the drawer: CheckInGuard's order of checks, a failed check-out, the drawer's rows. */
public class CheckInDrawerRulesTest extends AppTestBase {

    @Test
    public void guardChecksLocationThenDistanceThenSignIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Restaurant restaurant = Restaurant.fromJson(new JSONObject("{\"id\": 1, \"latitude\": 52.0, \"longitude\": 5.0}"));
        CheckInGuard guard = new CheckInGuard(activity);
        LoginDialogListener listener = result -> { };

        CheckInOutTest.setLocation(app, false, new LatLng(40.0, 5.0)); // off, far and signed out: location first
        assertFalse(guard.canCheckIn(restaurant, listener, activity.getFragmentManager()));
        assertEquals(app.getString(R.string.share_location), CheckInOutTest.dialogMessage());
        CheckInOutTest.setLocation(app, true, null); // no location known counts as far
        assertFalse(guard.canCheckIn(restaurant, listener, activity.getFragmentManager()));
        // No login dialog is found after idling, which shows the guard stopped at the distance
        // check and never reached sign-in.
        assertEquals(app.getString(R.string.distance_not_met), CheckInOutTest.dialogMessage());
        // Idling runs the pending fragment transaction, so the lookup below sees any dialog that
        // was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("login_dialog"));

        CheckInOutTest.setLocation(app, true, new LatLng(52.0, 5.0)); // near; signed out -> sign-in dialog
        assertFalse(guard.canCheckIn(restaurant, listener, activity.getFragmentManager()));
        // Near but signed out, both entry points refuse, and the guard adds the sign-in dialog
        // under the login_dialog tag.
        assertFalse(guard.ensureLoggedIn(restaurant, listener, activity.getFragmentManager()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("login_dialog"));

        signInAs("tok-anna", "Anna");
        // Comparing the shown-dialog count before and after proves a nearby, signed-in user passes
        // both checks without a new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertTrue(guard.canCheckIn(restaurant, listener, activity.getFragmentManager()));
        assertTrue(guard.ensureLoggedIn(restaurant, listener, activity.getFragmentManager()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void checkOutDialogRefusedByServerShowsErrorAndStaysOpen() throws Exception {
        signInAs("tok-ben", "Ben");
        UserCheckIns checkIns = CheckInOutTest.serverCheckIns(app);
        // The check-ins loaded above are now stale, so the dialog's own check-out asks for one the
        // server no longer has.
        load(ApiProvider.getInstance(app).checkOut(SessionManager.getInstance(app).getClient(), 6)); // checked out elsewhere in the meantime

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckOutDialog dialog = CheckOutDialog.newInstance(checkIns);
        dialog.show(activity.getFragmentManager(), "check_out_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        View ok = dialog.getView().findViewById(R.id.ok_button);
        ok.performClick();
        // The button stays disabled while the request is out; waitFor idles the main looper until
        // the error arrives and the button is enabled again.
        assertFalse(ok.isEnabled());
        waitFor(ok::isEnabled);
        assertEquals(app.getString(R.string.error_200_checkin_not_found), CheckInOutTest.dialogMessage());
        assertEquals(app.getString(R.string.error_checking_out), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // dismissed stays false, showing that a refused check-out leaves the dialog open for
        // another try.
        assertFalse(dialog.dismissed);
    }

    @Test
    public void drawerRowsFollowCheckInsAndSession() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationAdapter adapter = new NavigationAdapter(activity);
        adapter.setItemTypes(List.of(0, 1, 2, 3));
        // After register, commits through the session editor change the rows, as signInAs and the
        // token reset below show.
        adapter.register();
        ListView parent = new ListView(activity);
        List<Integer> rows = new ArrayList<>();
        Runnable read = () -> {
            rows.clear();
            for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItemViewType(i));
        };

        adapter.setLoggedIn(true, false);
        // Calling setLoggedIn twice with the same values still yields a single row 4.
        adapter.setLoggedIn(true, false);
        read.run();
        assertEquals(List.of(0, 1, 2, 3, 4), rows);
        assertEquals("Sign in", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.user_name)).getText().toString());

        signInAs("tok-anna", "Anna"); // a new user: logout row added, check-out row dropped until check-ins load
        read.run();
        // Row 5 is now present and row 4 is gone. The header shows the signed-in user's city and
        // country.
        assertEquals(List.of(0, 1, 2, 3, 5), rows);
        assertEquals("Amsterdam, Netherlands", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.user_location)).getText().toString());
        adapter.setLoggedIn(true, false);
        read.run();
        // setLoggedIn(true, false) brings row 4 back next to row 5.
        assertEquals(List.of(0, 1, 2, 3, 4, 5), rows);

        // Clearing token, the key that marks a session as signed in, removes both extra rows and
        // sets the header back to Sign in.
        SessionManager.getInstance(app).getEditor().putString("token", null).commit();
        read.run();
        assertEquals(List.of(0, 1, 2, 3), rows);
        assertEquals("Sign in", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.user_name)).getText().toString());
    }
}
