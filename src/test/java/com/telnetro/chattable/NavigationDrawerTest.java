/*
 * Tests the navigation drawer's rows for a signed-in user who has a check-in, along with its
 * logout and check-out actions. Rows are identified by the adapter's view type: types 0 to 3 show
 * in every state here, while 4, the check-out row, and 5, logout, show only while signed in.
 * tapRow opens the drawer, runs its slide to the end by hand, then clicks the first row of the
 * wanted type. The dialog that opens is then found by its fragment tag.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetro.chattable.session.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The drawer's rows as the session calls for, its check-out and its logout. */
public class NavigationDrawerTest extends AppTestBase {

    private MainActivity start() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_removed", true)
                .putBoolean("navigation_drawer_learned", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListView drawerList(MainActivity activity) {
        // The drawer fragment's root view is the list itself.
        return (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    private static List<Integer> rows(MainActivity activity) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < drawerList(activity).getAdapter().getCount(); i++) {
            types.add(drawerList(activity).getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static String userRow(MainActivity activity) {
        android.view.View row = drawerList(activity).getAdapter().getView(0, null, drawerList(activity));
        return ((TextView) row.findViewById(R.id.user_name)).getText() + " / " + ((TextView) row.findViewById(R.id.user_location)).getText();
    }

    /** Runs the drawer's slide to its end (Robolectric draws no frames, which would call computeScroll). */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give the slide one second of looper time, and computeScroll runs after
        // each step to advance it.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /** Opens the drawer, taps the row of the given type and lets the drawer close. */
    private static void tapRow(MainActivity activity, int type) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
        settle(drawer);
        // Fails early if the drawer did not open, before a row is clicked.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView list = drawerList(activity);
        // Takes the first row of that type; indexOf gives -1 if no row has it.
        int position = rows(activity).indexOf(type);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        settle(drawer);
    }

    @Test
    public void drawerShowsUserCheckOutAndLogoutThenLogoutClearsUser() throws Exception {
        signInAs("tok-ben", "Ben"); // Ben is checked in at Sint-Anna Bistro
        MainActivity activity = start();
        // The check-out row appears once the user's check-in has loaded.
        waitFor(() -> rows(activity).contains(4));
        assertEquals(List.of(0, 1, 2, 3, 4, 5), rows(activity));
        assertEquals("Ben  / Amsterdam, Netherlands", userRow(activity));

        tapRow(activity, 5);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("logout") != null);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("logout")).getDialog();
        // Confirming the dialog signs out; the drawer then drops the check-out and logout rows and
        // shows the sign-in prompt in the user row.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SessionManager.getInstance(app).isLoggedIn());
        assertEquals(List.of(0, 1, 2, 3), rows(activity));
        assertEquals("Sign in / via Facebook or LinkedIn", userRow(activity));
    }

    @Test
    public void drawerCheckOutDialogChecksOut() throws Exception {
        signInAs("tok-ben", "Ben");
        MainActivity activity = start();
        waitFor(() -> rows(activity).contains(4));

        tapRow(activity, 4);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("check_out_dialog") != null);
        CheckOutDialog dialog = (CheckOutDialog) activity.getFragmentManager().findFragmentByTag("check_out_dialog");
        // The dialog names the restaurant the user is checked in at.
        assertEquals("Check out from Sint-Anna Bistro?", ((TextView) dialog.getView().findViewById(R.id.text)).getText().toString());
        dialog.getView().findViewById(R.id.ok_button).performClick();
        // Waits for the dialog's dismissed flag before reading the server state.
        waitFor(() -> dialog.dismissed);
        assertFalse(CheckInOutTest.serverCheckIns(app).hasRestaurants());
    }
}
