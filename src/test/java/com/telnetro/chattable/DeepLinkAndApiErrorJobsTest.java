package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;
import com.telnetro.chattable.comm.ApiProvider;
import com.telnetro.chattable.comm.Restaurant;
import com.telnetro.chattable.comm.RestaurantList;
import com.telnetro.chattable.comm.RestaurantManager;
import com.telnetro.comm.WebCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Deep links and API errors (903 opens the update screen, other codes their message). */
public class DeepLinkAndApiErrorJobsTest extends AppTestBase {

    @Test
    public void deepLinksOpenTheirScreens() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_removed", true)
                .putBoolean("navigation_drawer_learned", true).commit();
        // Each row holds the link path, the expected activity, the extra key to check (null for
        // none) and the expected value; a Restaurant extra is compared by its id.
        Object[][] links = {
                {"restaurant/4", RestaurantDetailsActivity.class, "com.telnetro.chattable.EXTRA_RESTAURANT", 4L},
                {"list/3", RestaurantsPerCityActivity.class, "city_id", 3L},
                {"map/2", RestaurantsPerCityActivity.class, "show_map", true},
                {"reservations", ReservationsListActivity.class, null, null},
                {"checkin/6", RestaurantDetailsActivity.class, "com.telnetro.chattable.EXTRA_CHECKIN", true},
                {"howitworks", HowItWorksActivity.class, null, null}};
        for (Object[] link : links) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("chattable://open/" + link[0]));
            // The manifest must route the link to MainActivity itself, which then starts the
            // target screen.
            assertEquals(MainActivity.class.getName(),
                    app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
            Intent[] started = new Intent[1];
            // Other activities may be started first, so the queue is drained until the expected
            // class appears, and that intent is kept for the extra check.
            waitFor(() -> {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(((Class<?>) link[1]).getName())) {
                    started[0] = next;
                }
                return started[0] != null;
            });
            if (link[2] != null) {
                Object extra = started[0].getExtras().get((String) link[2]);
                // The link path serves as the assertion message, so a failure names the row that
                // failed.
                assertEquals(link[0].toString(), link[3], extra instanceof Restaurant ? ((Restaurant) extra).id : extra);
            }
        }
        // An id that is not a number opens nothing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("chattable://open/restaurant/menu"))).setup().get();
        // Runs the main looper so that any start caused by the bad link is queued before the
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only intents without a component may appear, so no screen was started by class.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(null, next.getComponent());
        }
    }

    @Test
    public void aLinkWithTheListAtHandStartsOnceAndALaterReloadStartsNothing() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_removed", true)
                .putBoolean("navigation_drawer_learned", true).commit();
        RestaurantManager manager = RestaurantManager.getInstance(app);
        WebCallback<RestaurantList> screen = new WebCallback<RestaurantList>() {
            @Override public void onResponse(RestaurantList list) { }
            @Override public void onErrorResponse(VolleyError error) { }
        };
        // A no-op listener is registered only so the test can wait until registerListener returns
        // non-null, which it treats as the list being at hand.
        waitFor(() -> manager.registerListener(screen) != null);
        manager.clear(); // as signing in does: the API still holds the loaded list

        // The activity reference is not kept, so started screens are read from the
        // application-wide queue.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("chattable://open/list/3"))).setup();
        int[] started = {0};
        // Drains every queued start and counts those for RestaurantsPerCityActivity, so any second
        // start after the reload raises the count.
        BooleanSupplier drain = () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null
                        && RestaurantsPerCityActivity.class.getName().equals(next.getComponent().getClassName())) started[0]++;
            }
            return started[0] > 0;
        };
        waitFor(drain);
        // After the reload and a second wait for the list, a final drain must find no new start,
        // so the link is acted on only once.
        manager.reload();
        waitFor(() -> manager.registerListener(screen) != null);
        drain.getAsBoolean();
        assertEquals(1, started[0]);
    }

    @Test
    public void error903OpensUpdateNeededAndOtherCodesShowTheirMessage() throws Exception {
        signInAs("tok-anna", "Anna");
        Restaurant restaurant = load(ApiProvider.getInstance(app).getRestaurant(1));
        // The handler reads this value on each request, so one server answers 304 first and 903
        // after it is changed.
        AtomicInteger code = new AtomicInteger(304);
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is set.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = ("{\"error\": {\"code\": " + code.get() + ", \"key\": \"X\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Every answer has HTTP status 400; the code inside the JSON body, not the status,
            // decides what the app shows.
            exchange.sendResponseHeaders(400, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        try {
            // The base URL changes only after the restaurant has loaded, so that load went through
            // the normal setup.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString("api_base_url", "http://127.0.0.1:" + http.getAddress().getPort() + "/").commit();
            ActivityController<ReservationActivity> controller = Robolectric.buildActivity(ReservationActivity.class,
                    ReservationActivity.newViewIntent(app, restaurant)).setup(); // its onResume reloads the restaurant
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.error_304_restaurant_closed),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Code 304 shows its message but starts no screen.
            assertEquals(null, shadowOf(app).getNextStartedActivity());

            code.set(903);
            // Pausing and resuming runs onResume's reload again, and this time it is answered with
            // 903.
            controller.pause().resume();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(UpdateNeededActivity.class.getName(), started[0].getComponent().getClassName());
            // The update screen is started with FLAG_ACTIVITY_CLEAR_TASK, so it replaces the task
            // instead of stacking on top of it.
            assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        } finally {
            // Stops the server even when an assertion fails, which frees the port.
            http.stop(0);
        }
    }
}
