/*
 * Drives MainActivity and the screens it opens: first start and skipping sign-in, the city list,
 * the map with its markers and info window, screen-view events, the Play services error dialog,
 * and distances from the last known location. startMain sets the two first-run preferences before
 * building the activity. loadedMap waits until the map view holds eight children, and marker finds
 * one of them by its text. rows renders every adapter row to read one text view from each, and
 * idle advances the main looper two seconds so delayed work such as the check-in bar's slide can
 * finish.
 */
package com.telnetro.chattable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tagmanager.TagManager;
import com.telnetro.chattable.comm.Restaurant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** First start, city list, map, screen views, distances. */
public class MainScreensJobsTest extends AppTestBase {

    private MainActivity startMain() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("splash_removed", true)
                .putBoolean("navigation_drawer_learned", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ViewGroup loadedMap(android.app.Activity activity) {
        ViewGroup map = activity.findViewById(R.id.mapview);
        // Waiting on the child count makes sure the markers exist before any lookup.
        waitFor(() -> map.getChildCount() == 8);
        return map;
    }

    private static TextView marker(ViewGroup map, String name) {
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof TextView && name.equals(((TextView) map.getChildAt(i)).getText().toString())) {
                return (TextView) map.getChildAt(i);
            }
        }
        // Fails the test and names the missing marker instead of returning null.
        throw new AssertionError("no marker " + name);
    }

    private static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh with getView, so rows that are off screen are read too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void firstStartShowsSignInAndNoLoginOpensMainWithRestaurants() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the first-run preferences set, the first screen started is the sign-in one.
        Intent signIn = shadowOf(first).getNextStartedActivity();
        assertEquals(NotLoggedInActivity.class.getName(), signIn.getComponent().getClassName());

        NotLoggedInActivity notLoggedIn = Robolectric.buildActivity(NotLoggedInActivity.class, signIn).setup().get();
        notLoggedIn.findViewById(R.id.no_login).performClick();
        Intent main = shadowOf(notLoggedIn).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Skipping login finishes the sign-in screen and starts MainActivity again.
        assertTrue(notLoggedIn.isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // This start opens no further screen and goes on to load the map.
        assertNull(shadowOf(activity).getNextStartedActivity());
        marker(loadedMap(activity), "Schelde Mosselhuis");
    }

    @Test
    public void cityListCountsCitiesAndOpensOneCityInRankOrder() {
        MainActivity activity = startMain();
        ListView cities = activity.findViewById(R.id.map_list);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        assertEquals(List.of("Amsterdam (3)", "Antwerp (3)", "Utrecht (2)"), rows(cities, R.id.place_text));

        // Row 1 is Antwerp; the click passes the city id through getItemId.
        cities.performItemClick(null, 1, cities.getAdapter().getItemId(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RestaurantsPerCityActivity city = Robolectric.buildActivity(RestaurantsPerCityActivity.class, intent).setup().get();
        ListView list = city.findViewById(R.id.map_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The city's restaurants come out in rank order.
        assertEquals(List.of("Sint-Anna Bistro", "Schelde Mosselhuis", "Het Zuidkwartier"), rows(list, R.id.info_view_title));
    }

    @Test
    public void mapShowsMarkersInfoWindowAndCheckInBar() {
        MainActivity activity = startMain();
        ViewGroup map = loadedMap(activity);
        // The resource each marker's top drawable was created from shows its state: checked in,
        // with reservations, or empty.
        assertEquals(R.drawable.ic_pointer_checked_in, icon(marker(map, "De Gouden Lepel")));
        assertEquals(R.drawable.ic_pointer_reservations, icon(marker(map, "Schelde Mosselhuis")));
        assertEquals(R.drawable.ic_pointer_empty, icon(marker(map, "Het Jordaanhuis")));

        View bar = activity.findViewById(R.id.check_in_overlay_container);
        // The check-in bar starts shifted down out of view. A marker tap slides it to 0, and a tap
        // on the map slides it back.
        assertTrue(bar.getTranslationY() > 0);
        marker(map, "De Gouden Lepel").performClick();
        idle();
        assertEquals(0f, bar.getTranslationY(), 0f);
        assertEquals(activity.getString(R.string.action_check_in_now),
                ((TextView) activity.findViewById(R.id.check_in_overlay)).getText().toString());
        TextView title = map.findViewById(R.id.info_view_title);
        assertEquals("De Gouden Lepel", title.getText().toString());

        // The info window is the map's last child, and tapping it opens the details of restaurant
        // 1.
        map.getChildAt(map.getChildCount() - 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestaurantDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1L, ((Restaurant) details.getParcelableExtra("com.telnetro.chattable.EXTRA_RESTAURANT")).id);

        map.performClick();
        idle();
        assertTrue(bar.getTranslationY() > 0);
        // Tapping the bare map also removes the info window.
        assertNull(map.findViewById(R.id.info_view_title));
    }

    private static int icon(TextView marker) {
        // Index 1 of the compound drawables is the top drawable.
        return shadowOf(marker.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    @Test
    public void screenViewsReachTheDataLayerAndHowItWorksLoadsItsUrl() {
        MainActivity activity = startMain();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        ListView cities = activity.findViewById(R.id.map_list);
        waitFor(() -> cities.getAdapter().getCount() > 0);
        cities.performItemClick(null, 1, cities.getAdapter().getItemId(1));
        Robolectric.buildActivity(RestaurantsPerCityActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        HowItWorksActivity howItWorks = Robolectric.buildActivity(HowItWorksActivity.class).setup().get();
        List<Object> screens = new ArrayList<>();
        for (Map<String, Object> push : TagManager.getInstance(app).getDataLayer().getPushes()) {
            screens.add(((Map<?, ?>) push.get("screenView")).get("screenName"));
        }
        // Screen names arrive in order: the map, the list, the clicked city's page named with its
        // row text, then the how-it-works page.
        assertEquals(List.of("/restaurants/map", "/restaurants/list", "/restaurants/list/Antwerp (3)", "/how-it-works/"), screens);
        assertEquals("https://www.app.example/en/app-how-it-works/",
                shadowOf((WebView) howItWorks.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aCancelledPlayServicesErrorDialogIsGoneForGood() {
        MainActivity activity = startMain();
        // A failed connection shows the error dialog fragment; cancelling its dialog must remove
        // the fragment and not leave it to be shown again.
        activity.onConnectionFailed(new ConnectionResult(2, null));
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("errordialog")).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("errordialog"));
    }

    @Test
    public void lastKnownLocationGivesDistances() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.3769);
        here.setLongitude(4.8700);
        here.setTime(System.currentTimeMillis());
        // Set before startMain, so the activity finds the fix when it first reads the location.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ViewGroup map = loadedMap(startMain());

        marker(map, "Het Jordaanhuis").performClick();
        // Distances in the info window show whole metres below a kilometre and one decimal above
        // it.
        assertEquals("850m", ((TextView) map.findViewById(R.id.distance)).getText().toString());
        marker(map, "Brasserie Amstelzicht").performClick();
        assertEquals("2.3km", ((TextView) map.findViewById(R.id.distance)).getText().toString());
    }
}
