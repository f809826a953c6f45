/*
 * Runs reservation flows against the local test server behind AppTestBase: creating a reservation
 * through the date picker, hours dialog and phone field, editing an existing one, listing and
 * cancelling from ReservationsListActivity, and signing in from that list. The helpers read the
 * stored reservations back through ApiProvider.listReservations with the session's client. This
 * way the asserts check what the server kept, not only what the screen shows. The tests that act
 * for a user call signInAs first; the signed-out list checks do not.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ViewFlipper;

import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.UserReservations;
import com.telnetro.chattable.session.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A reservation and my reservations against the API stand-in. */
public class ReservationJobsTest extends AppTestBase {

    /**
     * Fetches the user's reservations again on each call and returns the first one for the given
     * restaurant, or null if there is none.
     */
    private UserReservations.RestaurantReservation find(long restaurantId) {
        for (UserReservations.RestaurantReservation r : load(ApiProvider.getInstance(app)
                .listReservations(SessionManager.getInstance(app).getClient())).getReservations()) {
            if (r.restaurant.id == restaurantId) return r;
        }
        return null;
    }

    /**
     * Starts from tomorrow, never today, and moves one day at a time until the date falls on any
     * of the given weekdays. Callers must pass at least one, since the loop only ends on a match.
     */
    private static Calendar next(int... weekdays) {
        Calendar day = Calendar.getInstance();
        while (true) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // For example, from a Friday, next(Calendar.SUNDAY) returns the date two days later.
            for (int weekday : weekdays) if (day.get(Calendar.DAY_OF_WEEK) == weekday) return day;
        }
    }

    /**
     * DatePicker takes 0-based months, the same as Calendar.MONTH, so the values pass through
     * unchanged.
     */
    private static void pick(DatePicker picker, Calendar day) {
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    /** Picks row `row` of the hours dialog that the time field opens, returning the offered hours. */
    private static CharSequence[] pickTime(ReservationActivity activity, int row) {
        // The field opens the hours dialog. Its items are read before the click so the caller can
        // check the offered slots. Idling the looper lets the selection reach the field before
        // this returns.
        activity.findViewById(R.id.pick_time).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return items;
    }

    @Test
    public void reservationIsCreatedOnlyForAnOpenDayAndWithAPhone() throws Exception {
        signInAs("tok-anna", "Anna");
        // Restaurant 3 on the server is closed on Sunday and Monday and open 18 to 23.
        Restaurant restaurant = load(ApiProvider.getInstance(app).getRestaurant(3)); // closed Sunday and Monday, 18-23
        // A restaurant passed on without its phone number still opens the screen.
        Robolectric.buildActivity(ReservationActivity.class, ReservationActivity.newViewIntent(app,
                Restaurant.fromJson(new JSONObject("{\"id\": 3}")))).setup();
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                ReservationActivity.newViewIntent(app, restaurant)).setup().get();
        activity.findViewById(R.id.pick_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity adds the picker as a fragment under this tag, which is how the test reaches
        // its DatePicker and Done button.
        ReservationDatePickerDialog dialog = (ReservationDatePickerDialog) activity.getFragmentManager().findFragmentByTag("rh.date_picker");
        DatePicker picker = dialog.getView().findViewById(R.id.date_picker);
        Button done = dialog.getView().findViewById(R.id.done);
        // Yesterday, a Sunday and a Monday must each leave Done disabled; only the Wednesday
        // enables it.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -1);
        pick(picker, past);
        assertFalse(done.isEnabled());
        pick(picker, next(Calendar.SUNDAY));
        assertFalse(done.isEnabled());
        pick(picker, next(Calendar.MONDAY));
        assertFalse(done.isEnabled());
        pick(picker, next(Calendar.WEDNESDAY));
        assertTrue(done.isEnabled());
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Half-hour slots from 18:00 to 22:00 make nine rows, so row 2 is 19:00.
        assertArrayEquals(new String[]{"18:00", "18:30", "19:00", "19:30", "20:00", "20:30", "21:00", "21:30", "22:00"},
                pickTime(activity, 2));
        assertEquals("19:00", ((android.widget.TextView) activity.findViewById(R.id.pick_time)).getText().toString());
        // Without a phone number the reservation is refused with a toast and the screen stays
        // open.
        activity.findViewById(R.id.reserve_button).performClick();
        assertEquals(app.getString(R.string.reservation_missing_phone), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.pick_phone)).setText("+31612345678");
        activity.findViewById(R.id.reserve_button).performClick();
        // The reservation is sent in the background; the screen finishes only after it succeeds.
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.reservation_success), ShadowToast.getTextOfLatestToast());
        UserReservations.RestaurantReservation created = find(3);
        // Rebuilds the stored date with GregorianCalendar, whose month argument is 0-based, to
        // check that it falls on the chosen Wednesday; hour 19 matches row 2.
        assertEquals(Calendar.WEDNESDAY, new java.util.GregorianCalendar(created.year, created.month, created.day).get(Calendar.DAY_OF_WEEK));
        assertEquals(19, created.hour);
    }

    @Test
    public void unchangedEditIsBlockedAndChangedEditIsSaved() throws Exception {
        signInAs("tok-anna", "Anna");
        // Restaurant 2 opens 12 to 22 every day, so the hours list starts at 12:00.
        UserReservations.RestaurantReservation existing = find(2); // 19:00, restaurant open 12-22 every day
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class,
                ReservationActivity.newEditIntent(app, existing)).setup().get();
        ((EditText) activity.findViewById(R.id.pick_phone)).setText("+31612345678");
        // Pressing reserve with the same date and time is refused with the no_edit toast. The
        // screen stays open, and the phone typed above is not stored on the client.
        activity.findViewById(R.id.reserve_button).performClick();
        assertEquals(app.getString(R.string.reservation_no_edit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(SessionManager.getInstance(app).getClient().phoneNumber); // nothing was saved

        // Row 16 is 12:00 plus 16 half hours, which is 20:00.
        assertEquals("12:00", pickTime(activity, 16)[0]); // 12:00 + 16 half hours = 20:00
        activity.findViewById(R.id.reserve_button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(app.getString(R.string.reservation_edit_success), ShadowToast.getTextOfLatestToast());
        UserReservations.RestaurantReservation saved = find(2);
        // The same id and day with a new hour show that the edit updated the existing reservation
        // instead of adding one.
        assertEquals(existing.id, saved.id);
        assertEquals(existing.day, saved.day);
        assertEquals(20, saved.hour);
    }

    @Test
    public void myReservationsAreListedCancelledAfterConfirmingOrAskForSignIn() throws Exception {
        ReservationsListActivity signedOut = Robolectric.buildActivity(ReservationsListActivity.class).setup().get();
        // Signed out, the empty view shows child 1; after a signed-in load with results it shows
        // child 2, as the last test checks.
        assertEquals(1, ((ViewFlipper) signedOut.findViewById(R.id.empty_view)).getDisplayedChild());

        signInAs("tok-anna", "Anna");
        ReservationsListActivity activity = Robolectric.buildActivity(ReservationsListActivity.class).setup().get();
        ListView list = activity.listView;
        // The list loads asynchronously. populateItems then lays out rows so getChildAt can reach
        // the first row's overflow button.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        // The first row's id is kept so that the reservation left afterwards can be shown to be
        // the other one.
        long cancelled = activity.reservationsAdapter.getReservation(0).id;
        list.getChildAt(0).findViewById(R.id.overflow).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.reservation_cancel));
        // Cancelling only happens after the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        UserReservations left = load(ApiProvider.getInstance(app).listReservations(SessionManager.getInstance(app).getClient()));
        assertEquals(1, left.size());
        assertTrue(left.get(0).id != cancelled);
    }

    @Test
    public void signingInOnTheListsOwnPageLoadsTheUsersReservations() {
        ReservationsListActivity activity = Robolectric.buildActivity(ReservationsListActivity.class).setup().get();
        // The Facebook button on the list page signs in with a token that has two reservations and
        // reloads the list in place.
        activity.findViewById(R.id.facebook_login).performClick(); // fb-token-anna: two reservations
        waitFor(() -> activity.listView.getAdapter().getCount() == 2);
        assertEquals(2, ((ViewFlipper) activity.findViewById(R.id.empty_view)).getDisplayedChild());
    }
}
