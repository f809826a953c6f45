/*
 * Opens the details screen for restaurant 6, starting from the restaurant as fetched from the
 * local test server, and waits for the asynchronous load to fill the rows. It checks the hours,
 * address, phone and visitors grouped by country. It then follows the reservations header into
 * ReservationDetailListActivity and checks that entries are sorted by date under date headers. The
 * static helpers are shared with RestaurantDetailsRulesTest.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnetro.chattable.comm.Restaurant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The details screen of a restaurant, as the stand-in serves it. */
@Config(qualifiers = "w360dp-h2000dp")
public class RestaurantDetailsTest extends AppTestBase {

    /** The restaurant as the lists hand it to the details screen. */
    static Restaurant fetch(AppTestBase test, long id) throws Exception {
        // Reads the restaurant from the same server the app talks to and unwraps its "data"
        // object; try-with-resources closes the stream.
        try (InputStream in = new URL("http://127.0.0.1:" + test.server.getPort() + "/restaurants/" + id).openStream()) {
            return Restaurant.fromJson(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data"));
        }
    }

    static String text(android.app.Activity activity, int id) {
        // Searching from the decor view covers every view in the window, not only the content
        // layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHoursAddressPhoneAndVisitorsByCountry() throws Exception {
        RestaurantDetailsActivity activity = Robolectric.buildActivity(RestaurantDetailsActivity.class,
                RestaurantDetailsActivity.createDetailsIntent(app, fetch(this, 6))).setup().get();
        // Both the phone field and at least one check-in row must exist before the asserts, since
        // they are filled after the load.
        waitFor(() -> activity.findViewById(R.id.phone_number) != null
                && ((ViewGroup) activity.findViewById(R.id.checked_in_now_container)).getChildCount() > 0);

        // Sint-Anna Bistro: 12:00-23:00, closed on Wednesday.
        assertEquals("12:00 - 23:00", text(activity, R.id.opening_hours_monday));
        assertEquals("Closed", text(activity, R.id.opening_hours_wednesday));
        assertEquals("12:00 - 23:00", text(activity, R.id.opening_hours_sunday));
        assertEquals("Vlasmarkt 17\nAntwerp, Belgium", text(activity, R.id.address_lines));
        assertEquals("+32 3 233 64 12", text(activity, R.id.phone_number));

        // Check-ins: Ben (BE), Jake (US), Camille (FR) -> three countries.
        ViewGroup checkIns = activity.findViewById(R.id.checked_in_now_container);
        assertEquals(3, checkIns.getChildCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < checkIns.getChildCount(); i++) {
            rows.append(((TextView) checkIns.getChildAt(i).findViewById(R.id.visitors_country)).getText()).append(": ")
                    .append(((TextView) checkIns.getChildAt(i).findViewById(R.id.visitors_city)).getText()).append("; ");
        }
        // contains is used rather than a fixed order, so only the grouping is checked, not which
        // country comes first.
        assertTrue(rows.toString(), rows.toString().contains("From Belgium: Ben Peeters (1)"));
        assertTrue(rows.toString(), rows.toString().contains("From France: Camille Laurent (1)"));
        // Reservations: Anna and Sanne, both from the Netherlands -> one row "(2)".
        ViewGroup reservations = activity.findViewById(R.id.reservations_upcoming_container);
        assertEquals(1, reservations.getChildCount());
        assertEquals("(2)", ((TextView) reservations.getChildAt(0).findViewById(R.id.visitors_count)).getText().toString());

        // The click starts the list screen, and its captured Intent is reused to build that
        // activity.
        activity.findViewById(R.id.reservations_upcoming_parent).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ReservationDetailListActivity list = Robolectric.buildActivity(ReservationDetailListActivity.class, started).setup().get();
        se.emilsjolander.stickylistheaders.StickyListHeadersListView dated = list.findViewById(R.id.list);
        ReservationDetailAdapter adapter = (ReservationDetailAdapter) dated.getAdapter();
        assertEquals(2, adapter.getCount());
        // By date, though Anna booked first: Sanne in 2 days at 12:30, then Anna in 9 days at 20:00
        // (UTC, as the stand-in stores it), each under a header with that date.
        org.joda.time.LocalDate today = org.joda.time.LocalDate.now(org.joda.time.DateTimeZone.UTC);
        int[] days = {2, 9};
        String[] times = {"12:30", "20:00"};
        // Row i's header must show that row's date in joda's full date format, and the row itself
        // its time.
        for (int i = 0; i < 2; i++) {
            assertEquals(today.plusDays(days[i]).toString(org.joda.time.format.DateTimeFormat.fullDate()),
                    text(adapter.getHeaderView(i, null, dated), R.id.date));
            assertEquals(times[i], text(adapter.getView(i, null, dated), R.id.time));
        }
    }
}
