/*
 * Tests two rules in Robolectric with a plain host Activity: the hours dialog lists only the hours
 * stored for the chosen date's weekday and is not shown at all when that weekday has an empty
 * list, and BranchLinkHandler turns a slash-separated path into a started activity or into
 * nothing. The dialog reports back through a SelectionCallback whose calls are collected in order.
 * The link test reads each started Intent off the host's shadow.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.RestaurantList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Rules under reservations and deep links: which hours the hours dialog offers, and how link paths are routed. */
@RunWith(RobolectricTestRunner.class)
public class ReservationAndLinkRulesTest {

    /**
     * Lets the JSON be written with single quotes: every ' becomes " before parsing, so no value
     * here may contain an apostrophe.
     */
    private static Restaurant restaurant(String json) throws Exception {
        return Restaurant.fromJson(new JSONObject(json.replace('\'', '"')));
    }

    @Test
    public void hoursDialogOffersTheWeekdaysHoursAndNothingWhenClosed() throws Exception {
        // (today's remaining hours are not tested: DateUtils.isToday is never true under Robolectric here)
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar open = Calendar.getInstance();
        open.add(Calendar.DAY_OF_MONTH, 1);
        Calendar closed = Calendar.getInstance();
        closed.add(Calendar.DAY_OF_MONTH, 2);
        // Calendar numbers weekdays 1 to 7, so subtracting 1 gives the 0 to 6 value the JSON
        // entries are keyed by. For example, if tomorrow's DAY_OF_WEEK is 3, weekday is 2, the day
        // before gets (2 + 6) % 7 = 1 and the day after gets 3.
        int weekday = open.get(Calendar.DAY_OF_WEEK) - 1;
        // The day before gets only 12:00 and the day after (the closed date) gets an empty list,
        // so a lookup by the wrong weekday would show 12:00 or nothing instead of the three
        // evening slots.
        Restaurant restaurant = restaurant("{'id': 1, 'available_hours': [{'weekday': " + (weekday + 6) % 7 + ", 'hours': ['12:00']},"
                + " {'weekday': " + weekday + ", 'hours': ['18:00', '18:30', '19:00']}, {'weekday': " + (weekday + 1) % 7 + ", 'hours': []}]}");
        List<String> chosen = new ArrayList<>();
        SelectionCallback callback = new SelectionCallback() {
            @Override public void onSelected(String time) { chosen.add(time); }
            @Override public void onDismissed() { chosen.add("dismissed"); }
        };

        // the controller passes day, month, year in this order
        OpeningHoursDialog.show(activity, open.get(Calendar.DAY_OF_MONTH), open.get(Calendar.MONTH), open.get(Calendar.YEAR), restaurant, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new String[]{"18:00", "18:30", "19:00"}, shadowOf(dialog).getItems());
        // Row 1 selects 18:30; the positive button confirms, and idling the main looper runs the
        // posted callbacks so both calls land in chosen before the assert.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("18:30", "dismissed"), chosen);

        // Clearing the last shown dialog makes the null check below pass only if the closed day
        // builds no dialog at all.
        ShadowAlertDialog.reset();
        OpeningHoursDialog.show(activity, closed.get(Calendar.DAY_OF_MONTH), closed.get(Calendar.MONTH), closed.get(Calendar.YEAR), restaurant, callback);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Still two entries: the closed day calls neither onSelected nor onDismissed.
        assertEquals(2, chosen.size());
    }

    @Test
    public void linkPathsRouteBySegmentsAndUnknownOnesOpenNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two restaurants, ids 1 and 2, in cities 10 and 20; the paths below refer to these ids.
        RestaurantList list = RestaurantList.fromJson(new JSONObject(("{'data': {'items': [{'id': 1, 'name': 'A', 'city': {'id': 10, 'name': 'X'}},"
                + " {'id': 2, 'name': 'B', 'city': {'id': 20, 'name': 'Y'}}]}}").replace('\'', '"')));
        BranchLinkHandler handler = new BranchLinkHandler(activity, list);

        // The id segment is looked up in the list, and the started screen gets that restaurant
        // plus the reservation flag from the trailing "reserve" segment.
        handler.handlePath("restaurant/2/reserve");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, ((Restaurant) intent.getParcelableExtra("com.telnetro.chattable.EXTRA_RESTAURANT")).id);
        assertTrue(intent.getBooleanExtra("com.telnetro.chattable.EXTRA_SHOW_RESERVATION_ACTIVITY", false));

        // The map path restarts MainActivity with CLEAR_TASK set, so it replaces the existing back
        // stack.
        handler.handlePath("map");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The list path resolves city id 20 to its name, "Y", which is passed on as city_name.
        handler.handlePath("list/20");
        assertEquals("Y", shadowOf(activity).getNextStartedActivity().getStringExtra("city_name"));

        // An id or city that is not in the list, an unrouted first segment and the empty path each
        // start nothing. getNextStartedActivity removes what it returns, so each check sees only
        // its own path.
        for (String path : new String[]{"restaurant/3", "list/30", "checkin", "settings/1", ""}) {
            handler.handlePath(path);
            assertNull(path, shadowOf(activity).getNextStartedActivity());
        }
    }
}
